package stubserver;

/** One backend path: computes res_bd from the request and the state. */
public interface Endpoint {
	Object handle(Req r) throws ApiError;
}
