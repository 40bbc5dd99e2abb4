package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * The user locking rules of one database, read and changed through the manager service.
 */
public class UserLockingConstants implements Serializable
{
}
