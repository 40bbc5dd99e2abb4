package com.i2.explore.jaguar.common.serveriface;

/**
 * Server-side source from which entity caches load their data; the client has none.
 */
public interface BrokerProvider
{
}
