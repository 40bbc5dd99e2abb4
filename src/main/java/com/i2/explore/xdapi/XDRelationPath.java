package com.i2.explore.xdapi;

/**
 * A path of pointer relations from one XDClass to another.
 */
public interface XDRelationPath {

    XDRelationNode[] getAllNodes() throws XDException;

    XDRelationPath[] getXDRelationPaths() throws XDException;

    XDRelationNode getTerminalXDRelationNode() throws XDException;
}
