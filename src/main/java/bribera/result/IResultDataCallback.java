package bribera.result;

/**
 * Receives result bytes. The relevant data starts at the given offset, not at index 0.
 */
public interface IResultDataCallback {
	/**
	 * 结果数据回调
	 * @param _byteArray
	 * @param _offset
	 */
	public void resultCallback(byte[] _byteArray,int _offset);
}
