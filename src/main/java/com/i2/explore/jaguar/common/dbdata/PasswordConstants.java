package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * The password rules of one database, read and changed through the manager service.
 */
public class PasswordConstants implements Serializable
{
}
