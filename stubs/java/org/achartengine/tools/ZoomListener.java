// Stand-in for the chart library's zoom listener interface, written from its callers
// (org.achartengine.d.d only keeps a list of them and calls nothing on them).
package org.achartengine.tools;

public interface ZoomListener
{
}
