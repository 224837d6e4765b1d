/*
 * Uploads a firmware image to a camera over UDP using TFTP-style packets. sendFile loads either a
 * plain file or one matching .bin entry of a zip into fileDataBuf, sends a write request carrying
 * a tsize option, then sends 512-byte DATA blocks that each wait for a matching ACK, and finally
 * waits for the camera's last ACK or error. For zip files it first reads the camera's web page
 * over HTTP on port 80 into http_buf. It then matches sensor, model and MAC markers found there,
 * plus the flash size, ALPU type and V103 flag given to the constructor, against markers in the
 * entry names. The packet builders share the data buffer and current_packet_size, so each packet
 * starts with clear().
 */
package bribera;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

/**
 * Class that wraps up what is necessary to do the TFTP upgrade.
 */
public class TFTPUtils {
	/**
	 * Flags that getUpdateVersion sets for each I3516D vbcr alpu .bin variant found in a zip: the
	 * C, D and E variants, and old for one carrying none of those markers.
	 */
	public class versionExist {
		boolean bIsCVersionExist = false;
		boolean bIsDVersionExist = false;
		boolean bIsEVersionExist = false;
		boolean bIsOldVersionExist = false;
	};

	// TFTP opcodes
	static final char TFTP_OPCODE_READ = 0x01;
	static final char TFTP_OPCODE_WRITE = 0x02;
	static final char TFTP_OPCODE_DATA = 0x03;
	static final char TFTP_OPCODE_ACK = 0x04;
	static final char TFTP_OPCODE_ERROR = 0x05;
	/**
	 * isACK accepts this opcode as well as the standard ACK.
	 */
	static final char TFTP_OPCODE_ACK2 = 0x06;

	// Transfer modes
	static final String TFTP_DEFAULT_TRANSFER_MODE = "octet";

	// Maximum upgrade file size
	static final int MAX_SIZE = 32 * 1024 * 1024;

	// Maximum number of receive attempts while waiting for the final ACK
	static final int MAX_TRY = 60 * 18;
	// Maximum number of resends of a packet
	static final int MAX_RESND = 30;

	// Size of data blocks in bytes
	static final int TFTP_PACKET_DATA_SIZE = 512;

	// Size of the send and receive packet buffers in bytes
	static final int TFTP_PACKET_MAX_SIZE = 1024;

	// TFTP Errors
	static final int TFTP_FILE_NOT_EXIST = 5;

	// TFTP Errors
	static final int TFTP_UPDATE_FLASH = 2;
	/**
	 * Return codes of sendFile, together with 1 for success, 0 for HTTP, read or zip-selection
	 * failures, and TFTP_FILE_NOT_EXIST.
	 */
	static final int TFTP_UPDATE_CHECKSUM = 3;
	static final int TFTP_UPDATE_TIMEOUT = 4;

	/**
	 * Name sent in the write request: the chosen zip entry name, or the last path segment of a
	 * plain file; the zip scans also overwrite it while checking entries.
	 */
	private String strFileName;

	/**
	 * Holds one block's payload; it is zeroed before each copy, so the short last block carries
	 * zeros after its real bytes.
	 */
	private byte[] fileData = new byte[TFTP_PACKET_DATA_SIZE]; // buffer to read
																// the file data
																// in
	private DataInputStream fin = null;
	/**
	 * Whole image to send; only the first nFileLen bytes are meaningful.
	 */
	private byte[] fileDataBuf = new byte[MAX_SIZE];
	/**
	 * Number of bytes written into data so far; it is also the length of each datagram sent.
	 */
	private int current_packet_size = 0;
	private byte[] data;
	private byte[] recvData;
	/**
	 * Uses a 3000 ms receive timeout; disconnect closes it and sets it to null, and nothing here
	 * reopens it.
	 */
	private DatagramSocket socket;
	private String strIp;
	/**
	 * Starts as the server port; it is replaced by the source port of the camera's reply to the
	 * write request, so data blocks go to the port that answered.
	 */
	private int nPort;
	/**
	 * Raw bytes from the first read of the camera's HTTP reply; getZipFileInfo searches them as
	 * text for hardware markers.
	 */
	private byte[] http_buf = new byte[2048];
	private int nFlashSize = 0;
	private int nAlpuIcType = 0;
	private int nIsV103 = 0;

	static final String strHttpReq = "GET / HTTP/1.1\r\n"
			+ "Host: localhost\r\n"
			+ "Connection: Keep-Alive\r\n\r\n";

	/**
	 * If the socket cannot be created, the constructor returns early and socket stays null.
	 */
	public TFTPUtils(String strIp_, int nPort_, int nFlashSize_, int nAlpuIcType_, int nIsV103_) {
		current_packet_size = 0;
		data = new byte[TFTP_PACKET_MAX_SIZE];
		recvData = new byte[TFTP_PACKET_MAX_SIZE];
		strIp = strIp_;
		nPort = nPort_;
		nFlashSize = nFlashSize_;
		nAlpuIcType = nAlpuIcType_;
		nIsV103 = nIsV103_;

		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(3000);
		} catch (SocketException e) {
			return;
		}
	}

	/**
	 * Does a single read of up to 2048 bytes, so only that first part of a longer reply reaches
	 * http_buf. Returns false when no bytes arrive or any exception occurs.
	 */
	private Boolean getCameraInfo() {
		byte[] bytebuff = new byte[2048 + 1];
		try {
			Socket sock = new Socket(strIp, 80);
			sock.setSoTimeout(3000);
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			DataInputStream in = new DataInputStream(sock.getInputStream());

			// fetch the camera's web page into http_buf
			byte[] bytes = strHttpReq.getBytes();
			out.write(bytes);
			out.flush();
			int n = in.read(http_buf, 0, 2048);
			sock.close();
			if (n <= 0)
				return false;
			bytebuff[n] = 0;
		} catch (Exception ex) {
			return false;
		}

		return true;
	}

	// get file name
	private String getFileName(String strFilePath) {
		// The backslash is tried first, then the slash. A path with neither, such as "fw.bin",
		// yields an empty string.
		String strFileName = "";
		int nPosIndex = strFilePath.lastIndexOf("\\");
		if (nPosIndex != -1)
			strFileName = strFilePath.substring(nPosIndex + 1);
		else {
			nPosIndex = strFilePath.lastIndexOf("/");
			if (nPosIndex != -1)
				strFileName = strFilePath.substring(nPosIndex + 1);
		}
		return strFileName;
	}

	/*
	 * 判断文件类型
	 */
	private Boolean getFileType(String strFilePath, int iType) {
		// Compares the text after the last dot case-sensitively: type 0 is zip, 1 is bin and 2 is
		// rar, so "A.ZIP" gives false.
		int nPosIndex = strFilePath.lastIndexOf(".");
		if (nPosIndex != -1) {
			if (iType == 0
					&& strFilePath.substring(nPosIndex + 1).equals("zip"))
				return true;
			if (iType == 1
					&& strFilePath.substring(nPosIndex + 1).equals("bin"))
				return true;
			if (iType == 2
					&& strFilePath.substring(nPosIndex + 1).equals("rar"))
				return true;
		}
		return false;
	}

	/**
	 * str2 takes precedence. It returns 1 if str2 occurs, 0 if only str1 occurs, and -1 if neither
	 * does, so a text holding both "_DL" and "_TW" gives 1.
	 */
	private int isSubString(String strCheckString, String str1, String str2) {
		int nIndex1 = strCheckString.indexOf(str2);
		if (nIndex1 != -1) {
			return 1;
		} else {
			int nIndex2 = strCheckString.indexOf(str1);
			if (nIndex2 != -1)
				return 0;
				else
			return -1;
		}
	}
	
	/**
	 * Any ZipException leaves the flags seen so far, and none at all if opening fails.
	 */
	private versionExist getUpdateVersion(String inputFile) {
		versionExist ver = new versionExist();
		try {
			ZipFile zipFile = new ZipFile(inputFile);
			zipFile.setFileNameCharset("GB2312");
			if (zipFile.isEncrypted())
				zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");

			List<FileHeader> fileHeaderList = zipFile.getFileHeaders();

			for (int i = 0; i < fileHeaderList.size(); i++) {
				FileHeader fileHeader = null;
				fileHeader = fileHeaderList.get(i);
				if (fileHeader != null) {
					if (!fileHeader.isDirectory()) {
						if (fileHeader.getFileName().indexOf("_L_") == -1 && 
								getFileType(strFileName = fileHeader.getFileName(), 1)) {
							strFileName = fileHeader.getFileName();
							if (strFileName.indexOf("I3516D") != -1) {
								if ((strFileName.indexOf("vbcr") != -1 || strFileName.indexOf("VBCR") != -1)
										&& strFileName.indexOf("_alpu_") != -1) {
									if (strFileName.indexOf("_C_") != -1) {
										ver.bIsCVersionExist = true;
									} else if (strFileName.indexOf("_D_") != -1) {
										ver.bIsDVersionExist = true;
									} else if (strFileName.indexOf("_E_") != -1) {
										ver.bIsEVersionExist = true;
									} else {
										ver.bIsOldVersionExist = true;
									}
								} 
							}
						}
					}
				}
			}
		} catch (ZipException e1) {
		}
		return ver;
	}

	/**
	 * Picks which ALPU variant to require: 0 is C, 1 is D, 2 is E, -1 is old and -2 is none
	 * available. For nArch 3 it takes the first present in the order old, C, D, E. Otherwise it
	 * steps down from the requested variant, so a request for E in a zip holding only C returns 0,
	 * and a zip with only old returns -1.
	 */
	private int getArchValue(String zipFilePath, int nArch) {
		int nExtArc = -2;

		versionExist ver = getUpdateVersion(zipFilePath);
		
		if (nArch == 3) {
			if (ver.bIsOldVersionExist) nExtArc = -1;
			else if (ver.bIsCVersionExist) nExtArc = 0;
			else if (ver.bIsDVersionExist) nExtArc = 1;
			else if (ver.bIsEVersionExist) nExtArc = 2;
			return nExtArc;
		}
		
		if (nArch == 2) {
			if (ver.bIsEVersionExist) {
				nExtArc = nArch;
				return nExtArc;
			}
			nArch = 1;
		} 
		
		// fall back from D to C / old versions
		if (nArch == 1) {
			if (ver.bIsDVersionExist) {
				nExtArc = nArch;
				return nExtArc;
			}
			nArch = 0;
		}
		
		if (nArch == 0) {
			if (ver.bIsCVersionExist) {
				nExtArc = nArch;
				return nExtArc;
			} else {
				if (ver.bIsOldVersionExist) {
					nExtArc = -1;
					return nExtArc;
				}
			}
		}
		
		nExtArc = -2;
		return nExtArc;
	}
	
	/**
	 * Returns 1 if str2 occurs, else 0 for str1, else 3 for str3, else -1. The callers pass sensor
	 * names.
	 */
	private int getArch(String strCheckString, String str1, String str2, String str3) {
		int nExtArc = -1;
		int nIndex1 = strCheckString.indexOf(str2);
		if (nIndex1 != -1) {
			nExtArc = 1;
		} else {
			int nIndex2 = strCheckString.indexOf(str1);
			if (nIndex2 != -1) {
				nExtArc = 0;
			} else {
				int nIndex3 = strCheckString.indexOf(str3);
				if (nIndex3 != -1) {
					nExtArc = 3;
				}
			}
		}
		return nExtArc;
	}
	
	
	/**
	 * Maps model markers in an entry name to codes: V82DV400 or V82-DV103 give 4, I3516D gives 1,
	 * I3516 gives 0 and I316Q gives 3. I3516D must be tested before I3516, which it contains.
	 */
	private int getZipArch(String strCheckString ) {
		int nExtArc = -1;
		int nIndex = strCheckString.indexOf("V82DV400");
		if (nIndex != -1) {
			nExtArc = 4;
		} else {
			nIndex = strCheckString.indexOf("V82-DV103");
			if (nIndex != -1) {
				nExtArc = 4;
			} else {
				nIndex = strCheckString.indexOf("I3516D");
				if (nIndex != -1) {
					nExtArc = 1;
				} else {
					nIndex = strCheckString.indexOf("I3516");
					if (nIndex != -1) {
						nExtArc = 0;
					}  else {
						nIndex = strCheckString.indexOf("I316Q");
						if (nIndex != -1) {
							nExtArc = 3;
						}
					}
				}
			}
		}
		return nExtArc;
	}
	
	/**
	 * Builds the camera's profile, then copies the first zip entry matching it into fileDataBuf.
	 * Returns that entry's length, or 0 on no match, oversize or a zip error.
	 */
	private int getZipFileInfo(String zipFilePath) {
		int nCheckVbcr = -1;
		int nCheckXh = -1;
		int nCheckMac = -1;
		int nCheckSensor = -1;		
		// Decodes the whole 2048-byte buffer with the platform charset, trailing zero bytes
		// included.
		String strCheckString = new String(http_buf);
			
		nCheckSensor = getArch(strCheckString, 
			"SONY_IMX122_DC_1080P", 
			"PANASONIC_MN34220_SUBLVDS_1080P_30FPS", 
			"APTINA_AR0237_DC_1080P_30FPS");
		
		// Only sensor code 1 with a flash size above 16 becomes code 2, or 4 when nIsV103 is 1.
		// Only in that case does it get an ALPU variant; otherwise nCheckVbcr stays -1.
		if (nCheckSensor == 1 && nFlashSize > 16) {
			if (nIsV103 == 1) nCheckSensor = 4;
			else nCheckSensor = 2;
			
			if (0x8030 == nAlpuIcType) {
				nCheckVbcr = 0;	//C
			} else if (0x802E == nAlpuIcType) {
				nCheckVbcr = 1;	//D
			} else if (0x8031 == nAlpuIcType) {
				nCheckVbcr = 2;	//E
			} else if (0 == nAlpuIcType) {
				nCheckVbcr = 3;	//unknown
			}
		}

		// Gives 1 for _TW and 0 for _DL. Entries must match through _TC_ (1) or _SC_ (0).
		nCheckXh = isSubString(strCheckString, "_DL", "_TW");

		// 自动识别
		if ((strCheckString.indexOf("_DLM")!=-1) || (strCheckString.indexOf("_TWM")!=-1)) {
			// M markers give 0 and A markers give 1; an entry's _mac_ gives 0 and _alpu_ gives 1.
			// Neither marker leaves -1.
			nCheckMac = 0;
		} else if (strCheckString.indexOf("_DLA")!=-1 || strCheckString.indexOf("_TWA")!=-1) {
			nCheckMac = 1;
		}
		
		// A result of -2 means the zip has no usable ALPU variant for this camera, so nothing is
		// loaded.
		int nExActivateArch = nCheckVbcr;
		if (nCheckVbcr > -1) {
			nExActivateArch = getArchValue(zipFilePath, nCheckVbcr);
			if (nExActivateArch == -2) {
				return 0;
			}
		} 
			
		int nFileLen = 0;
		try {
			ZipFile zipFile;
			zipFile = new ZipFile(zipFilePath);
			zipFile.setFileNameCharset("GB2312");
			if (zipFile.isEncrypted())
				zipFile.setPassword("ZIP_PASSWORD_PLACEHOLDER");

			List<FileHeader> fileHeaderList = zipFile.getFileHeaders();

			for (int i = 0; i < fileHeaderList.size(); i++) {
				FileHeader fileHeader = null;
				fileHeader = fileHeaderList.get(i);
				if (fileHeader != null) {
					if (!fileHeader.isDirectory()) {
						if (fileHeader.getFileName().indexOf("_L_") == -1 && 
								getFileType(strFileName = fileHeader.getFileName(), 1)) {
							int nArch = getZipArch(strFileName);
				
							int nExCheckVbcr = -1;
							if (strFileName.indexOf("vbcr") != -1 || strFileName.indexOf("VBCR") != -1) {
								// vbcr entries for I3516D become code 2 so they can equal the
								// upgraded sensor code.
								if (nArch == 1) nArch = 2;	//I3516D
								if (strFileName.indexOf("_C_") != -1) {
									nExCheckVbcr = 0;
								} else if (strFileName.indexOf("_D_") != -1) {
									nExCheckVbcr = 1;
								} else if (strFileName.indexOf("_E_") != -1) {
									nExCheckVbcr = 2;
								} else {
									nExCheckVbcr = -1;
								}
							}
							int nExCheckXh = isSubString(strFileName, "_SC_", "_TC_");
							int nExCheckMac = isSubString(strFileName, "_mac_", "_alpu_");
									
							// When both the camera and the entry have code 4, every other check is
							// skipped and that entry is taken. Otherwise sensor, model, MAC and
							// variant must all match. Example: sensor code 2, D variant present,
							// camera text with _DLA, so nCheckXh is 0 and nCheckMac is 1. An entry
							// must then contain I3516D, vbcr, _D_, _SC_ and _alpu_ (with no
							// _mac_).
							if (!(nCheckSensor == 4 && nArch == 4)) {
								if ((nCheckSensor != nArch) || (nCheckXh != nExCheckXh) || 
										(nCheckMac != nExCheckMac) || (nExActivateArch != nExCheckVbcr))
									continue;
							}
							
							// zip文件读取
							ZipInputStream zipInputStream = zipFile
								.getInputStream(fileHeader);
							byte[] readBuff = new byte[TFTP_PACKET_DATA_SIZE];
							int readLen = 0;
							nFileLen = 0;	
							// A total reaching MAX_SIZE, exactly 32 MiB included, rejects the
							// entry.
							while ((readLen = zipInputStream.read(readBuff)) != -1) {
								nFileLen += readLen;
								if (nFileLen >= MAX_SIZE)
									return 0;
										
								System.arraycopy(readBuff, 0, fileDataBuf,
									nFileLen - readLen, readLen);
							}
							if (zipInputStream != null) {
								zipInputStream.close();
								zipInputStream = null;
							}
							// The first matching entry wins; later entries are not examined.
							return nFileLen;
						}
					}
				}
			}
		} catch (ZipException e1) {
		} catch (IOException e) {
		}
		return 0;
	}

	private Boolean isFileExist(String strFilePath) {
		File f = new File(strFilePath);
		if (f.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 1 when the camera acknowledges the final block, 0 on an HTTP or read failure, and
	 * otherwise one of the TFTP_ codes.
	 */
	public int sendFile(String filename) {
		int packetNum = 0;

		if (!isFileExist(filename)) {
			return TFTP_FILE_NOT_EXIST;
		}

		if (getFileType(filename, 2))
			return TFTP_UPDATE_CHECKSUM;
		
		int nFileLen = 0;
		if (getFileType(filename, 0)) {
			// A failed HTTP fetch returns 0 without closing the socket.
			if (!getCameraInfo()) {
				return 0;
			}
			
			nFileLen = getZipFileInfo(filename);
			
			if (nFileLen == 0) {
				disconnect();
				return TFTP_UPDATE_CHECKSUM;
			}
		} else {
			// open the file
			try {
				fin = new DataInputStream(new FileInputStream(filename));

				byte[] readBuff = new byte[TFTP_PACKET_DATA_SIZE];
				int readLen = 0;
				// Copies the file in 512-byte reads; any read error returns 0.
				for (nFileLen = 0; (readLen = fin.read(readBuff, 0,
						TFTP_PACKET_DATA_SIZE)) != -1;) {
					nFileLen += readLen;
					if (nFileLen >= MAX_SIZE)
						return TFTP_UPDATE_CHECKSUM;

					System.arraycopy(readBuff, 0, fileDataBuf,
							nFileLen - readLen, readLen);
				}

				strFileName = getFileName(filename);
			} catch (FileNotFoundException e1) {
				disconnect();
				return TFTP_FILE_NOT_EXIST;
			} catch (IOException e) {
				return 0;
			}
		}
		
		int current_packed = 0;
		
		//开辟socket发送文件
		createWRQ(strFileName, nFileLen);
		
		// Sends the write request up to MAX_RESND times. Each try waits for one reply under the 3
		// s socket timeout, and any ACK-type reply ends the loop.
		for (current_packed = 0; current_packed < MAX_RESND; current_packed++)
		{
			try {
				DatagramPacket send = new DatagramPacket(data,
					current_packet_size, InetAddress.getByName(strIp), nPort);
				socket.send(send);

				DatagramPacket recive = new DatagramPacket(recvData,
						recvData.length);
				socket.receive(recive);
				// Later packets are sent to the port the reply came from.
				nPort = recive.getPort();
				if (isACK(recvData)) {
					break;
				}
			} catch (IOException e) {
			}
		}
		
		if (MAX_RESND == current_packed) {
			disconnect();
			return TFTP_UPDATE_TIMEOUT;
		}
		
		// For nFileLen 1300 this gives 2 full blocks and a last block of 276 bytes. A length
		// divisible by 512 leaves a last block of 0 bytes, which still goes out as the end marker.
		int nPakNum = nFileLen / TFTP_PACKET_DATA_SIZE;
		int nPackLastSize = nFileLen % TFTP_PACKET_DATA_SIZE;

		for (int nPack = 0; nPack < nPakNum; nPack++) {
			for (int i = 0; i < TFTP_PACKET_DATA_SIZE; i++)
				fileData[i] = 0;

			System.arraycopy(fileDataBuf, nPack * TFTP_PACKET_DATA_SIZE,
					fileData, 0, TFTP_PACKET_DATA_SIZE);
			// Block numbers start at 1, after the write request.
			packetNum++;

			createData(packetNum, fileData, TFTP_PACKET_DATA_SIZE);

			for (current_packed = 0; current_packed < MAX_RESND; current_packed++) {

				try {

					DatagramPacket send = new DatagramPacket(data,
							current_packet_size, InetAddress.getByName(strIp),
							nPort);
					socket.send(send);

					for (int i = 0; i < TFTP_PACKET_MAX_SIZE; i++)
						recvData[i] = 0;
					DatagramPacket recive = new DatagramPacket(recvData,
							recvData.length);
					socket.receive(recive);
					// Both sides are compared modulo 65536 because the ACK carries a 16-bit block
					// number, and createData truncates packetNum the same way.
					if (isACK(recvData) && (packetNum & 0xffff) == ((recvData[2] & 0xff)
							* 256 + (recvData[3] & 0xff))) {
						break;
					}
				} catch (IOException e) {
				}
			}

			if (MAX_RESND == current_packed) {
				disconnect();
				return TFTP_UPDATE_TIMEOUT;
			}
		}

		for (int i = 0; i < TFTP_PACKET_DATA_SIZE; i++)
			fileData[i] = 0;
		System.arraycopy(fileDataBuf, nPakNum * TFTP_PACKET_DATA_SIZE, fileData, 0,
				nPackLastSize);

        packetNum++;
		createData(packetNum, fileData, nPackLastSize);

		// The final block is sent up to 3 times. After each send it waits for up to MAX_TRY
		// receives, each allowed 3 s, giving the camera time to answer after the last block.
		for (current_packed = 0; current_packed < 3; current_packed++) {

			try {

				DatagramPacket send = new DatagramPacket(data,
						current_packet_size, InetAddress.getByName(strIp),
						nPort);
				socket.send(send);

				// wait up to MAX_TRY receive attempts for the camera's final reply
				for (int tries = 0; tries < MAX_TRY; tries++) {
					for (int i = 0; i < TFTP_PACKET_MAX_SIZE; i++)
						recvData[i] = 0;

					try {
						DatagramPacket recive = new DatagramPacket(recvData,
								recvData.length);
						socket.receive(recive);

						// Error replies with byte 2 equal to 3 or 8 end the transfer. Other
						// errors, and ACKs for other blocks, are ignored while waiting continues.
						if (recvData[0] == 0) {
							if (recvData[1] == TFTP_OPCODE_ERROR) {
								// error
								if (recvData[2] == 3) {
									disconnect();
									return TFTP_UPDATE_FLASH;
								} else if (recvData[2] == 8) {
									disconnect();
									return TFTP_UPDATE_CHECKSUM;
								}
							} else if (recvData[1] == TFTP_OPCODE_ACK) {
								// Unlike the loop above, this block number is compared with
								// packetNum without masking to 16 bits.
								int blockCnt = recvData[2] & 0xFF;
								blockCnt = blockCnt << 8;
								blockCnt = blockCnt + (recvData[3] & 0xFF);

								if (packetNum == blockCnt) {
									disconnect();
									return 1;
								}
							}
						}
					} catch (IOException e) {
					}
				}
			} catch (IOException e) {
			}
		}

		// Running out of final-block attempts ends in a timeout either way.
		if (3 == current_packed) {
			disconnect();
			return TFTP_UPDATE_TIMEOUT;
		}
		disconnect();
		return TFTP_UPDATE_TIMEOUT;
	}

	private boolean isACK(byte[] data) {
		// Builds the opcode from the first two received bytes.
		char opcode = (char) (((data[0] << 8) | data[1]));
		return (opcode == TFTP_OPCODE_ACK) || (opcode == TFTP_OPCODE_ACK2);
	}

	/**
	 * Refuses to write past the 1024-byte packet buffer.
	 */
	private boolean addByte(byte data2) {
		if (current_packet_size >= TFTP_PACKET_MAX_SIZE)
			return false;
		data[current_packet_size] = data2;
		current_packet_size++;
		return true;
	}

	/**
	 * Writes the value high byte first, as TFTP requires.
	 */
	private boolean addWord(char data) {
		byte high = (byte) ((data & 0xFF00) >> 8);
		byte low = (byte) (data & 0xFF);
		if (!addByte(high))
			return false;
		if (!addByte(low))
			return false;
		return true;
	}

	/**
	 * Writes the GB2312 bytes without a terminator; createWRQ appends each zero separator itself.
	 */
	private boolean addString(String str) {
		try {
			byte[] pszStr = new byte[str.getBytes("GB2312").length];
			pszStr = str.getBytes("GB2312");

			for (int i = 0; i < str.getBytes("GB2312").length; i++) {
				if (!addByte(pszStr[i]))
					return false;
			}
		} catch (UnsupportedEncodingException e) {
			return false;
		}

		return true;
	}

	/**
	 * Copies the payload only if it leaves the buffer below 1024 bytes; a 512-byte block after a
	 * 4-byte header fits.
	 */
	private boolean addMemory(byte[] ptr, int size) {
		if (current_packet_size + size >= TFTP_PACKET_MAX_SIZE)
			return false;
		for (int i = 0; i < size; i++)
			data[current_packet_size + i] = ptr[i];
		current_packet_size += size;
		return false;
	}

	/**
	 * Resets the write position and zeroes the buffer before a new packet.
	 */
	private void clear() {
		current_packet_size = 0;
		for (int i = 0; i < TFTP_PACKET_MAX_SIZE; i++)
			data[i] = 0;
	}

	/**
	 * Layout: opcode 2, file name, 0, "octet", 0, "tsize", 0, the size in decimal such as "1300",
	 * and 0.
	 */
	private void createWRQ(String fileName, int size) {
		clear();

		addWord(TFTP_OPCODE_WRITE);
		addString(fileName);
		addByte((byte) 0);
		addString(TFTP_DEFAULT_TRANSFER_MODE);
		addByte((byte) 0);
		addString("tsize");
		addByte((byte) 0);
		addString(Integer.toString(size));
		addByte((byte) 0);
	}

	/**
	 * Layout: opcode 3, a 16-bit block number, then the payload, so a full block is 516 bytes.
	 */
	private void createData(int blockCount, byte[] buffer, int size) {
		clear();

		addWord(TFTP_OPCODE_DATA);
		addWord((char) blockCount);

		if (size != -1) {
			addMemory(buffer, size);
		}
	}

	/**
	 * Closes the socket and any open plain-file stream; errors while closing are ignored.
	 */
	private void disconnect() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (fin != null) {
				fin.close();
				fin = null;
			}
		} catch (Exception ex) {
		}
	}
}
