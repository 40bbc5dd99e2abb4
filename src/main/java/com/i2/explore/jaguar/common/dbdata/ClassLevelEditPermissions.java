package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * The edit permissions of the active group on one class, as the class browser service returns them.
 */
public class ClassLevelEditPermissions implements Serializable
{
}
