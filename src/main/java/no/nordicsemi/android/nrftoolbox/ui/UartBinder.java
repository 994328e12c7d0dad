package no.nordicsemi.android.nrftoolbox.ui;

import android.os.Binder;

/**
 * Class used for the client BINDER. 因为由于知道服务始终在本地进程中运行，所以BINDER
 * 直接实现客户端可以访问的公共方法。
 */
public final class UartBinder extends Binder {

    /**
     * 关联的 UartService 服务
     */
    final UartService service;

    /**
     * 构造函数
     *
     * @param service UartService 服务
     */
    public UartBinder(UartService service) {
        this.service = service;
    }

    /**
     * 返回关联的服务
     *
     * @return service s
     */
    final UartService getService() {
        // Returns the instance given to the constructor, so clients in the same process call the
        // service directly.
        return service;
    }
}
