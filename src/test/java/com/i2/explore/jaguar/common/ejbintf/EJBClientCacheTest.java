package com.i2.explore.jaguar.common.ejbintf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.i2.explore.xdapi.XDServerInternalException;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

public class EJBClientCacheTest
{
	// The stand-in's ContextFactoriesList maps STANDIN to its factory and the provider URL to
	// {0}://{1}:{2}; the store takes the substitutions of the first URL, the stand-in's own.
	static final String URL = "t3://localhost:7001";
	static Context _ctx;

	@BeforeClass
	public static void firstContext() throws Exception
	{
		_ctx = EJBClientCache.getInitialContext(URL, "STANDIN");
	}

	@Test
	public void bundleGivesFactoryWithUrlPartsSubstituted() throws Exception
	{
		assertEquals("standin.ContextFactory", _ctx.getEnvironment().get(Context.INITIAL_CONTEXT_FACTORY));
		assertEquals(URL, EJBContextFactoryStore.getInstance().getContextProperties("STANDIN").get(Context.PROVIDER_URL));
		assertSame(_ctx, EJBClientCache.getInitialContext(URL, "STANDIN"));
	}

	@Test
	public void typeMissingFromBundleFallsBackToBuiltInMap() throws Exception
	{
		try
		{
			// The built-in WebLogic factory is chosen, but it is not on this class path.
			EJBClientCache.getInitialContext("t3://otherhost:7002", EJBDefs.WEBLOGIC_81);
			fail();
		}
		catch(XDServerInternalException.EJBServerConnectionException e)
		{
		}
		assertEquals(EJBDefs.JNDI_FACTORY, EJBContextFactoryStore.getInstance().getContextFactory(EJBDefs.WEBLOGIC_81));
		try
		{
			EJBClientCache.getInitialContext("t3://otherhost:7003", "NOSUCHSERVER");
			fail();
		}
		catch(XDServerInternalException.UnsupportedEJBServerException e)
		{
		}
	}
}
