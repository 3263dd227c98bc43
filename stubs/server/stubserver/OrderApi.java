package stubserver;

/** The stand-in backend's endpoints of this area (see StubServer). */
class OrderApi {
	static void register(StubServer s) {
	}
}
