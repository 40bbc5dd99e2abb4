package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

import com.i2.explore.jaguar.common.ejbintf.EJBDefs;

/**
 * Stand-in for the catalog server's JNDI naming, not part of the product. Its context answers the
 * EJB home names (with or without the "ejb/" prefix) and the JMS names, served by an ActiveMQ
 * broker in the same JVM.
 */
public class ContextFactory implements InitialContextFactory
{
	public static final String BROKER_URL = "vm://standin?broker.persistent=false&broker.useJmx=false";

	private static Hashtable _bound = new Hashtable();

	public Context getInitialContext(Hashtable env)
	{
		final Hashtable environment = (env == null) ? new Hashtable() : (Hashtable) env.clone();
		if (environment.get(Context.PROVIDER_URL) != null)
			Model.get()._url = (String) environment.get(Context.PROVIDER_URL);
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, new InvocationHandler()
		{
			public Object invoke(Object ctx, Method m, Object[] args) throws Exception
			{
				if (m.getName().equals("getEnvironment"))
					return environment;
				if (m.getName().equals("close"))
					return null;
				if (m.getName().equals("lookup"))
					return lookup(String.valueOf(args[0]));
				if (m.getDeclaringClass() == Object.class)
					return Container.identity(ctx, m, args);
				// Only lookup, getEnvironment, close and the Object methods are served here; any
				// other Context method, such as bind, list or rename, throws
				// OperationNotSupportedException, where a naming service's context would carry it
				// out.
				throw new OperationNotSupportedException(m.getName());
			}
		});
	}

	static synchronized Object lookup(String name) throws NameNotFoundException
	{
		if (name.startsWith(EJBDefs.IAS_EJB_LOOKUP_PREFIX))
			name = name.substring(EJBDefs.IAS_EJB_LOOKUP_PREFIX.length());
		Object o = _bound.get(name);
		if (o != null)
			return o;
		if (name.equals(EJBDefs.XJS_Q_CONNECTIONFACTORY) || name.equals(EJBDefs.XJS_T_CONNECTIONFACTORY))
		{
			ActiveMQConnectionFactory cf = new ActiveMQConnectionFactory(BROKER_URL);
			cf.setTrustedPackages(Arrays.asList(new String[] { "com.i2.explore", "java.lang", "java.util" }));
			o = cf;
		}
		else if (name.equals(EJBDefs.XJS_CALLBACKQUEUE_OBSERVER) || name.equals(EJBDefs.XJS_LOGQUEUE) || name.equals(EJBDefs.XJS_ALERTQUEUE)
				|| name.equals(EJBDefs.XJS_HOUSEKEEPINGQUEUE) || name.equals(EJBDefs.XJS_TIMERSERVICEQUEUE))
			o = new ActiveMQQueue(name);
		else if (name.equals(EJBDefs.XJS_CALLBACKTOPIC_NOTIFIER) || name.equals(EJBDefs.XJS_MESSAGES))
			o = new ActiveMQTopic(name);
		else if (name.endsWith("Home"))
		{
			try
			{
				o = Container.home(name);
			}
			catch (ClassNotFoundException e)
			{
				o = null;
			}
		}
		if (o == null)
			throw new NameNotFoundException(name);
		_bound.put(name, o);
		return o;
	}
}
