package de.elrovan.mutex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Mutex implements IMutex {

	private final File processesLog;
    private final String key;
    private boolean bereit;
    
    public Mutex(ProcessTypes processTypes) throws IOException { 
    	this.key = processTypes.getKey();
    	bereit = false;
    	
    	// A path relative to the working directory; the temp folder must already exist, or
    	// createNewFile throws.
    	processesLog = new File("temp" + File.separator + "processes.log");
    	
    	if(key.isEmpty()) {
    		throw new IllegalArgumentException("key is empty!");
    	}
    	
    	// Ready stays false only when createNewFile returns false.
    	if(processesLog.exists()) {
			bereit = true;
		} else if(processesLog.createNewFile()) {
			bereit = true;
		}
    }
    
    /**
     * @return Gibt zurück, ob eine log-Datei/Mutex zum Verwalten der Prozesse bereit ist -> Dann true.
     */
    @Override
    public boolean isBereit() {
    	return bereit;
    }
    
    /**
     * Merkt in der processes.log Datei, dass der Aufrufer sich beendet hat.
     * @throws IOException
     */
    @Override
    public void prozessBeendet() throws IOException {
    	// Rewrites the file without every line equal to this key, so starting twice and ending
    	// once leaves no entry behind.
    	List<String> lines = new ArrayList<String>();
    	
    	try (BufferedReader br = new BufferedReader(new FileReader(processesLog))) {
    		String line;
    		while((line = br.readLine()) != null) {
    			if(!line.equals(key)) {
    				lines.add(line);
    			}
    		}
    		
        	// Opened only after the whole file has been read, because a FileWriter without append
        	// empties the file at once.
        	try(BufferedWriter bw = new BufferedWriter(new FileWriter(processesLog))) {
        		for(String s : lines) {
        			bw.write(s);
        			bw.newLine();
        		}
        	}
    	}
    }
    
    /**
     * Merkt in der processes.log Datei, dass der Aufrufer gestartet wurde.
     * @throws IOException
     */
    @Override
    public void prozessGestartet() throws IOException {
    	// Appends so the keys of other processes are kept.
    	try(BufferedWriter bw = new BufferedWriter(new FileWriter(processesLog, true))) {
    		bw.write(key);
    		bw.newLine();
    	}
    }
    
    /**
     * Sucht in der processes.log Datei, ob dieser Prozess bereits gestartet wurde.
     * @return Bei true lief dieser Prozess bereits.
     * @throws IOException
     */
    @Override
    public boolean istBereitsGestartet() throws IOException {
    	boolean prozessGestartet = false;
    	
    	try (BufferedReader br = new BufferedReader(new FileReader(processesLog))) {
    		String line;
    		while((line = br.readLine()) != null) {
    			if(line.equals(key)) {
    				prozessGestartet = true;
    				break;
    			}
    		}
    		
    		return prozessGestartet;
    	}
    }
    
    /**
     * Setzt die processes.log Datei zurueck.
     * @throws IOException
     */
    @Override
    public void alleProzesseBeenden() throws IOException {
		// Removes the entries of every process, not just this one.
		processesLog.delete();
		processesLog.createNewFile();
    }
    
}
