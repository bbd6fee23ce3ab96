/*
 * Creates a screenshot folder from a base path, an SR number and a page name if it is absent, then
 * runs "adb shell top -n 1" and prints whether it exited with 0. Only the exit code is printed;
 * the output of top is not read. The -l flag makes bash a login shell, so adb is looked up on the
 * PATH that the login profile sets.
 */
package MibeVex;

import java.io.File;

public class CallTest {

	public static void main(String[] args) {

	    	try
	    	{
	    		
	    	String folderPath ="/Users/jdoe/Documents/Android_MobileClinic/";
	    	String SrNo ="SR0114";
	    	String pageName ="App-Launch";
	    	String udid = "a342b97d4ec7713420266cce522fc13118cc2400";
	    	// mkdir creates only the last path level, and its boolean result is not checked.
	    	File screenshot = new File(folderPath+SrNo+"/"+pageName+"/");
	    	if(!screenshot.exists()) {
				screenshot.mkdir();
		}
		    
	    	ProcessBuilder pb =new ProcessBuilder("/bin/bash", "-l", "-c", "adb shell top -n 1");
			Process p = pb.start();
		    int exit = p.waitFor();
		    System.out.println(exit == 0 ? "Success" : "Failed: exit code " + exit);
	    	}
	    	catch(Exception e) {
				e.printStackTrace();
			}
		}
	
	
}
