/*
 * Static helpers that turn little-endian byte runs into ints and back, convert between bytes and
 * lower-case hex text, print a stack trace as text, and measure a zero-terminated string inside a
 * byte buffer. byteArrayToInt and intToByteArray reverse each other when given the same offset and
 * byte count.
 */
package bribera.common;

public class ComFunc {

	/**
	 * 字节拼接转化为整数
	 * @param _byteArray
	 * @param _byteArrayOffset
	 * @param _byteCount
	 * @return
	 */
	public static int byteArrayToInt(byte[] _byteArray, int _byteArrayOffset, int _byteCount) {
		int value = 0;
		for (int i = 0; i < _byteCount; i++) {
			// Byte i is shifted to bit 8*i, so the order is little-endian: bytes 0x34, 0x12 with a
			// count of 2 give 0x1234.
			value += (_byteArray[(_byteArrayOffset + i)] & 0xFF) << i * 8;
		}
		return value;
	}
	/**
	 * 整数参数拼接为字节流
	 * @param _number
	 * @param _addr
	 * @param _byteArrayOffset
	 * @param _byteCount
	 */
	public static void intToByteArray(int _number, byte[] _addr, int _byteArrayOffset, int _byteCount) {
		for (int i = 0; i < _byteCount; i++) {
			_addr[(_byteArrayOffset + i)] = ((byte) (_number >> i * 8 & 0xFF));
		}
	}  
	
	/**
	 * 错误跟踪信息
	 * @param _e
	 * @return
	 */
	public static String errorTrackSpace(Exception _e) {
		StringBuffer buffer = new StringBuffer();
        StackTraceElement[] trace = null;
        if (_e != null) {
            trace = _e.getStackTrace();
            for (StackTraceElement traceElement : trace) {
            	buffer.append("\r\n\t");
            	buffer.append(traceElement);
            }
        }
        // Returns null rather than an empty string when the exception is null or its trace is
        // empty.
        return (buffer.length() == 0) ? null : buffer.toString();
	}
	
	public static String bytesToHexString(byte[] src)
	{
		StringBuilder stringBuilder = new StringBuilder("");
		if ((src == null) || (src.length <= 0))
		{
		      return null;
		}
		for (int i = 0; i < src.length; i++)
		{
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
		    // Pads single-digit values so each byte gives exactly two characters, e.g. 0x0A
		    // becomes "0a".
		    if (hv.length() < 2) {
		    	stringBuilder.append(0);
		    }
		    stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	public static byte[] hexStringToBytes(String hexString)
	{
		if ((hexString == null) || (hexString.equals(""))) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// The integer division drops an odd trailing character.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++)
		{
			int pos = i * 2;
			d[i] = ((byte)(charToByte(hexChars[pos]) << 4 | charToByte(hexChars[(pos + 1)])));
		}
		return d;
	}
	
	private static byte charToByte(char c)
	{
		// A digit's position in this string is its value, so 'C' gives 12; hexStringToBytes
		// upper-cases its input first, so lower-case digits also match.
		return (byte)"0123456789ABCDEF".indexOf(c);
	}
	
	public static int strlen(byte[] bytes,int offset,int maxLen) 
	{
		for (int i=0; i< maxLen; i++)
		{
			if(bytes[offset+i] == 0)
			{
				return i;
			}
		}
		
		// No zero byte appears within maxLen, so the whole window counts as the length.
		return maxLen;
	}
	
}
