/*
 * Stand-in for the receipt printer vendor's native serial library (libserial_icod.so), which
 * PrintSerialPortService loads before it uses the printer SDK. The SDK stand-in
 * (com.szsicod.print) does its port I/O in Java, so this library holds nothing; aapt.sh builds it
 * into target/native, which surefire puts on the library path (LD_LIBRARY_PATH).
 */
