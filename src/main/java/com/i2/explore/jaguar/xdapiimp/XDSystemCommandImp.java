/*
 * Pairs a connection with the graphics command of an attachment; the constructor only stores the
 * two references it is given.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.GraphicsCommand;
import com.i2.explore.xdapi.XDSystemCommand;

/**
 * A system command that opens an attachment's graphics file.
 */
class XDSystemCommandImp implements XDSystemCommand
{
    XDSystemCommandImp(XDBaseConnectionImp connection, GraphicsCommand command)
    {
        _connection = connection;
        _command = command;
    }

    private XDBaseConnectionImp _connection;
    private GraphicsCommand _command;
}
