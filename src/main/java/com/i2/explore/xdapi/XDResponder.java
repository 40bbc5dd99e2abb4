package com.i2.explore.xdapi;

import com.i2.explore.jaguar.common.observer.EventHandler;

/**
 * A caller's handler for the server events of one message class (see XDBaseConnection.registerXDResponder).
 */
public interface XDResponder extends EventHandler {
}
