// Stand-in for the chart library's pan listener interface, written from its callers
// (org.achartengine.d.c only keeps a list of them and calls nothing on them).
package org.achartengine.tools;

public interface PanListener
{
}
