// Stand-in for the Mono for Android runtime's Java half: builds each Java half's managed peer, a
// Java class named by the managed type, and keeps it for the native half (stubs/monodroid.cpp).
package mono.android;

public class TypeManager
{
	private static final java.util.Map<Object, Object> peers = new java.util.WeakHashMap<> ();

	static
	{
		System.loadLibrary ("monodroid");
	}

	public static void Activate (String typeName, String sig, Object instance, Object[] args)
	{
		Object[] all = new Object[args.length + 1];
		all[0] = instance;
		System.arraycopy (args, 0, all, 1, args.length);
		try {
			for (java.lang.reflect.Constructor<?> c : Class.forName (typeName.substring (0, typeName.indexOf (',')).replace ('+', '$')).getConstructors ())
				if (c.getParameterCount () == all.length) {
					peers.put (instance, c.newInstance (all));
					return;
				}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException (e);
		}
		throw new IllegalArgumentException (typeName + " has no constructor for " + sig);
	}

	public static Object peer (Object instance)
	{
		return peers.get (instance);
	}

	public static java.lang.reflect.Method method (Object peer, String name)
	{
		for (java.lang.reflect.Method m : peer.getClass ().getMethods ())
			if (m.getName ().equals (name))
				return m;
		return null;
	}
}
