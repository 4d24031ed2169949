/*
 * Process kinds, each with a fixed key that Mutex writes as one line in its processes log to mark
 * that process as running.
 */
package de.elrovan.mutex;

public enum ProcessTypes {
	
	HAUPTPROGRAMM("RBJGH0349bvvesjk23"),
	SIMMULATIONEN("FGK67vcwDRHJFB349sd"),
	DATENBANK("GREN56uV236n7nvdC"),
	LEBEN("hvf95fcFD5BZVH"),
	FORMELSAMMLUNG("civuwehz549h"),
	UMRECHNER("qio3tv9g8tWV"),
	BUGREPORT("4b5zhcigvWRUHGTZtw"),
	INSTALLER("vtgBbt5r4vUHGwc43f");
	
	private final String key;
	
	ProcessTypes(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}
}
