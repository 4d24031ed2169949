/*
 * Writes launcher scripts into the working directory for Windows, Linux and macOS. writeScripts
 * writes start scripts for elrovan.jar and schema scripts with "-s" appended, then calls
 * writeUpdateScripts for updater.jar when an update argument is given. If JavaVersionHelperUtil
 * reports a local JRE, each platform's command is prefixed with that platform's JRE path;
 * otherwise all three share the plain java command. Existing writable linux-aarch64 scripts are
 * deleted and not written again.
 */
package de.elrovan.dateihelfer;

import de.elrovan.core.JavaVersionHelperUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class ScriptWriter {
  public void writeScripts(int maxHeap, String updateArgument) throws IOException {
    File startSkript = new File("linux-aarch64-start.sh");
    if (startSkript.exists() && startSkript.canWrite()) {
      startSkript.delete();
    }
  
    File schemaSkript = new File("linux-aarch64-schema.sh");
    if (schemaSkript.exists() && schemaSkript.canWrite()) {
      schemaSkript.delete();
    }
   
    // With maxHeap 1024 this yields "java -Xms256m -Xmx1024m -XX:+UseStringDeduplication -jar
    // elrovan.jar".
    String befehl = "java -Xms256m -Xmx" + maxHeap + "m -XX:+UseStringDeduplication -jar elrovan.jar";
    if (JavaVersionHelperUtil.isLocalJreAvailable()) {
      // The JRE path is prepended directly, with no separator added, so each platform gets its own
      // single-file call.
      writeRunScriptsWithCommand(List.of("windows-start.bat"), JavaVersionHelperUtil.getWinJrePath() + befehl);
      writeRunScriptsWithCommand(List.of("linux-start.sh"), JavaVersionHelperUtil.getLinuxJrePath() + befehl);
      writeRunScriptsWithCommand(List.of("mac-start.sh"), JavaVersionHelperUtil.getMacOsJrePath() + befehl);
      writeRunScriptsWithCommand(List.of("windows-schema.bat"), JavaVersionHelperUtil.getWinJrePath() + befehl + " -s");
      writeRunScriptsWithCommand(List.of("linux-schema.sh"), JavaVersionHelperUtil.getLinuxJrePath() + befehl + " -s");
      writeRunScriptsWithCommand(List.of("mac-schema.sh"), JavaVersionHelperUtil.getMacOsJrePath() + befehl + " -s");
    } else {
      writeRunScriptsWithCommand(List.of("windows-start.bat", "linux-start.sh", "mac-start.sh"), befehl);
      writeRunScriptsWithCommand(List.of("windows-schema.bat", "linux-schema.sh", "mac-schema.sh"), befehl + " -s");      
    }
    if (updateArgument != null) {
      writeUpdateScripts(maxHeap, updateArgument);
    }
  }

  public void writeUpdateScripts(int maxHeap, String argument) throws IOException {
    File updateSkript = new File("linux-aarch64-update.sh");
    if (updateSkript.exists() && updateSkript.canWrite()) {
      updateSkript.delete();
    }
    
    // The argument follows after one space; with argument "-x" and maxHeap 512 the line ends in
    // "updater.jar -x".
    String befehl = "java -Xms256m -Xmx" + maxHeap + "m -XX:+UseStringDeduplication -jar updater.jar " + argument;
    if (JavaVersionHelperUtil.isLocalJreAvailable()) {
      writeRunScriptsWithCommand(Arrays.asList("windows-update.bat"), JavaVersionHelperUtil.getWinJrePath() + befehl);
      writeRunScriptsWithCommand(Arrays.asList("linux-update.sh"), JavaVersionHelperUtil.getLinuxJrePath() + befehl);
      writeRunScriptsWithCommand(Arrays.asList("mac-update.sh"), JavaVersionHelperUtil.getMacOsJrePath() + befehl);
    } else {
      writeRunScriptsWithCommand(List.of("windows-update.bat", "linux-update.sh", "mac-update.sh"), befehl);      
    }
  }

  private void writeRunScriptsWithCommand(List<String> dateinamen, String befehl) throws IOException {
    for (String dateiname : dateinamen) {
      try {
        File datei = new File(dateiname);
        // Grants write access to all users first so that a script left read-only can be
        // overwritten; on a file that does not exist yet this has no effect and FileWriter creates
        // it.
        datei.setWritable(true, false);
        // The false flag truncates the file, so each script holds exactly one command line.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(dateiname, false))) {
          writer.write(befehl);
          // Shell scripts end with LF and batch files with CRLF, the line ending each shell
          // expects.
          if (dateiname.endsWith(".sh")) {
            writer.write("\n");
          } else {
            writer.write("\r\n");
          }
        }
        // Tries to make the script executable for every user and, if that is refused, for the
        // owner only.
        if (!datei.setExecutable(true, false)) {
          datei.setExecutable(true, true);
        }
      } catch (FileNotFoundException e) {
        System.out.println("file '" + dateiname + "' needs to be updated but is not writable!");
        // A file that cannot be opened is written under a name with "2" before each dot, e.g.
        // "linux-start.sh" becomes "linux-start2.sh". If that also fails, the name grows again only
        // while a file under the current name already exists; otherwise the error is passed on.
        if (!new File(dateiname).exists()) {
          throw e;
        }
        writeRunScriptsWithCommand(List.of(dateiname.replace(".", "2.")), befehl);
      }
    }
  }

  
  
}
