package stubserver;

/** The stand-in backend's endpoints of this area (see StubServer). */
class CartApi {
	static void register(StubServer s) {
	}
}
