package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.ServerException;

import javax.ejb.EJBObject;

/**
 * Stand-in for the catalog server's application server, not part of the product: EJB homes and
 * beans as dynamic proxies. A bean call goes to the same-named public method of the stand-in bean
 * class, with arguments and results copied as RMI would.
 */
class Container
{
	/** Further stand-in classes that serve calls of a service beside its <Base>Bean, by base name. */
	static final String[][] PARTS = {
		{ "User", "UserOrganizerPart" },
		{ "AppConnection", "AppConnectionEditPart" },
		{ "MMEdit", "MMEditOrganizerPart" },
		{ "Query", "QueryNotesPart", "QueryValuesPart" },
	};

	static Class[] beanClasses(String base) throws ClassNotFoundException
	{
		String[] parts = { };
		for (int i = 0; i < PARTS.length; i++)
			if (PARTS[i][0].equals(base))
				parts = PARTS[i];
		Class[] c = new Class[Math.max(parts.length, 1)];
		c[0] = Class.forName("standin." + base + "Bean");
		for (int i = 1; i < parts.length; i++)
			c[i] = Class.forName("standin." + parts[i]);
		return c;
	}

	/** The home for a JNDI name such as "EJBQueryServiceHome", or null if no stand-in bean serves it. */
	static Object home(String name) throws ClassNotFoundException
	{
		Class homeClass = Class.forName("com.i2.explore.jaguar.common.ejbintf." + name);
		String base = name.substring(3, name.length() - 4);
		if (base.endsWith("Service"))
			base = base.substring(0, base.length() - 7);
		return Proxy.newProxyInstance(homeClass.getClassLoader(), new Class[] { homeClass }, new Home(beanClasses(base)));
	}

	/** Creates a new bean for every home method that returns a remote interface (create). */
	static class Home implements InvocationHandler
	{
		Class[] _beanClasses;

		Home(Class[] beanClasses)
		{
			_beanClasses = beanClasses;
		}

		public Object invoke(Object home, Method m, Object[] args) throws Throwable
		{
			if (m.getDeclaringClass() == Object.class)
				return identity(home, m, args);
			if (!EJBObject.class.isAssignableFrom(m.getReturnType()))
				throw new RemoteException("Not supported by the stand-in: " + m.getName());
			Object[] impls = new Object[_beanClasses.length];
			for (int i = 0; i < impls.length; i++)
				impls[i] = _beanClasses[i].getDeclaredConstructor().newInstance();
			Bean b = new Bean(impls, home);
			return Proxy.newProxyInstance(m.getReturnType().getClassLoader(), new Class[] { m.getReturnType() }, b);
		}
	}

	/** One bean instance; remove() ends it. */
	static class Bean implements InvocationHandler
	{
		Object[] _impl;
		Object _home;

		Bean(Object[] impl, Object home)
		{
			_impl = impl;
			_home = home;
		}

		public Object invoke(Object bean, Method m, Object[] args) throws Throwable
		{
			if (m.getDeclaringClass() == Object.class)
				return identity(bean, m, args);
			if (_impl == null)
				throw new NoSuchObjectException("Bean has been removed");
			if (m.getDeclaringClass() == EJBObject.class)
			{
				if (m.getName().equals("remove"))
					_impl = null;
				else if (m.getName().equals("getEJBHome"))
					return _home;
				else if (m.getName().equals("isIdentical"))
					return Boolean.valueOf(bean == args[0]);
				return null;
			}
			Method target = null;
			Object impl = null;
			for (int i = 0; i < _impl.length && target == null; i++)
			{
				try
				{
					target = _impl[i].getClass().getMethod(m.getName(), m.getParameterTypes());
					impl = _impl[i];
				}
				catch (NoSuchMethodException e)
				{
				}
			}
			if (target == null)
				throw new RemoteException("Not supported by the stand-in: " + m);
			try
			{
				return copy(target.invoke(impl, (Object[]) copy(args)));
			}
			catch (InvocationTargetException e)
			{
				Throwable t = e.getTargetException();
				Class[] declared = m.getExceptionTypes();
				for (int i = 0; i < declared.length; i++)
					if (declared[i].isInstance(t))
						throw t;
				throw new ServerException("Stand-in bean failed in " + m.getName(), new Exception(t));
			}
		}
	}

	static Object identity(Object proxy, Method m, Object[] args)
	{
		if (m.getName().equals("equals"))
			return Boolean.valueOf(proxy == args[0]);
		if (m.getName().equals("hashCode"))
			return Integer.valueOf(System.identityHashCode(proxy));
		return "standin " + proxy.getClass().getInterfaces()[0].getName();
	}

	/** A deep copy through serialization, as a remote call passes values. */
	static Object copy(Object o) throws Exception
	{
		if (o == null)
			return null;
		if (!(o instanceof Serializable))
			throw new RemoteException("Not serializable: " + o.getClass().getName());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
