// Stand-in for the Mono for Android runtime: the interface that every Java half implements.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
