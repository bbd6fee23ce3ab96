/*
 * Creates folders, takes device screenshots with the idevicescreenshot tool, and copies files with
 * cp. takescreenshot first makes the target folder and then writes before.png or after.png into
 * it. Each external command is waited for, and its exit code is not checked.
 */
package MibeVex;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class dirAndScreenshot {
	
	/**
	 * Prefix joined directly before "idevicescreenshot", e.g. a folder ending in "/"; if it is
	 * left null, the command becomes "nullidevicescreenshot".
	 */
	public static String path;
	  private static final Logger LOGGER=Logger.getLogger(dirAndScreenshot.class);
	

    public static void makedir(String path) {
        File destinationFolder = new File(path);
        // mkdirs also creates missing parent folders; an existing folder is left as it is.
        if (!destinationFolder.exists()) {
            System.out.println("screenshot folder creation" + destinationFolder.getAbsolutePath());
            destinationFolder.mkdirs();
        }
    }
    

    

    public static void takescreenshot(String loc, String stp) throws InterruptedException {
        makedir(loc);
        try {
       
            // Any stp other than "a" gives before.png, and a null stp throws. The name is appended
            // with no separator, so loc must end in "/", e.g. "/tmp/s1/" gives
            // "/tmp/s1/after.png".
            if (stp.equals("a")) {
                loc = loc + "after.png";
                System.out.println("taking screenshot:"+ loc);
            } else {
                loc = loc + "before.png";
                System.out.println("taking screenshot:"+ loc);
            }
          
            String[] command = {path+"idevicescreenshot" , loc};

            ProcessBuilder builder = new ProcessBuilder(command);              
        
            // stderr is merged into stdout, and that output is not read.
            builder.redirectErrorStream(true);
		    Process p = builder.start();
		    p.waitFor(); 
         
          } catch (IOException e) {
            e.printStackTrace();
            LOGGER.error("error", e);
        }
    }

   
    public static boolean moveMobileTemplate(String template, String rootFolder) throws IOException, InterruptedException {
        System.out.println(template + " " + rootFolder);
        // The words go to exec apart, so template and rootFolder may contain spaces. true is
        // returned whatever cp's exit code is.
        Process p1 = Runtime.getRuntime().exec(new String[] { "cp", template, rootFolder });
        p1.waitFor();

        return true;
    }
    
   
    
    public static void copyfile(String src,String des) throws InterruptedException{
        try {
            System.out.println("copyingt:");
            // -r copies folders recursively; only an IOException from starting cp is caught and
            // logged.
            String[] cmd = { "cp", "-r", src, des };
            Process p1 = Runtime.getRuntime().exec(cmd);
            p1.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            LOGGER.error("error", e);
        }
    
    }
    
    
    }
