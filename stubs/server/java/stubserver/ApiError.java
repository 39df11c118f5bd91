package stubserver;

/** A failed call: answered as res_hd {res_code: code, msg: msg} with an empty res_bd. */
public final class ApiError extends Exception {
	public final String code;

	public ApiError(String code, String msg) {
		super(msg);
		this.code = code;
	}
}
