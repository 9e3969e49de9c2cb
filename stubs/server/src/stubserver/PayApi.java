/*
 * Part of the stand-in for the app's backend server: the endpoints of one area of the app.
 */
package stubserver;

final class PayApi {

	private PayApi() {
	}

	static void register(StubServer s) {
	}
}
