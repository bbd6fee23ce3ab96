/*
 * Measures how long an iOS app takes to launch and to react to a fixed chain of taps, and writes
 * the times as JSON files. main opens two Appium sessions: clinicDriver drives a companion app,
 * where an SR number and a use-case name are typed before Start Performance, and driver is the app
 * under test, whose session creation is timed as the launch. Each use case in testexecute runs
 * CharlesPing Startconnection and ClearCharles, then responseTime_Start on the text of the element
 * about to be tapped, the tap, and responseTime_Stop waiting for an element of the next screen,
 * then Stopconnection, downloadcsv and finalJson. The stopwatch, count, test, launcharray and
 * appdetails are static fields shared by all these calls, so results depend on that call order.
 */
package MibeVex;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import io.appium.java_client.ios.IOSDriver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.openqa.selenium.By;
import org.openqa.selenium.remote.DesiredCapabilities;

public class Charles {
	
	 /**
	  * Session to the companion app on the Appium server at port 4723, used at the start and end
	  * of a run.
	  */
	 static IOSDriver clinicDriver;
	/**
	 * Session to the app under test on a second server at port 47235; every timed tap goes through
	 * it.
	 */
	static IOSDriver  driver;
	/**
	 * Epoch milliseconds shared by every start/stop pair (launch, metrics, response), so any
	 * _Start call overwrites the start of a pending measurement.
	 */
	static long start=0;
	static long stop=0;
	/**
	 * Last response time in ms, overwritten by each measurement.
	 */
	static long res_time=0;
	static long launch_time=0;
	static JSONObject launchtime;
	/**
	 * Grows by one {"_source": {responsetime, usecasename}} object per use case whose element was
	 * found, and is written to response.json.
	 */
	static JSONArray test = new JSONArray();
	/**
	 * One launch entry per LaunchTime_Stop call.
	 */
	static JSONArray launcharray = new JSONArray();
	/**
	 * Holds the CPU text under "iPhone" after a device name matches, and keeps that value across
	 * later calls.
	 */
	static JSONObject processor = new JSONObject();
	static JSONObject appdetails = new JSONObject();
	/**
	 * Poll counter of responseTime_Stop, reset at each call, so downloadcsv gets the polls of the
	 * use case just measured.
	 */
	static int count=0;
	/**
	 * Holds the last downloadcsv result, which is only printed.
	 */
	static String downloadName="";
	public static void main(String[] args) throws InterruptedException, IOException{
		
        // Capabilities for the companion app; noReset keeps its data between sessions, and the
        // large newCommandTimeout keeps the session open through the long run of use cases.
        DesiredCapabilities capabilities = new DesiredCapabilities();
        
        capabilities.setCapability("appiumVersion", "1.3.1");
        capabilities.setCapability("platformName", "iOS");
        capabilities.setCapability("platformVersion", "11.2.6");
        capabilities.setCapability("deviceName", "iPhone 6");
        capabilities.setCapability("udid", "f1ab45b8976f78de651b5e8c2e3352dee1b1dfb3");
        capabilities.setCapability("noReset",true);
        capabilities.setCapability("bundleId", "com.mobilenft.iOSClinic");
        capabilities.setCapability("automationName", "XCUITest");
        capabilities.setCapability("newCommandTimeout", 1000000);

        clinicDriver = new IOSDriver(new URL("http://0.0.0.0:4723/wd/hub"),capabilities);
        
        // Fixed wait so the form is on screen before its fields are searched.
        Thread.sleep(5000);
        
        // The same SR00150 is typed again in testexecute and is the srNumber asked for in the
        // final HTTP call.
        clinicDriver.findElement(By.name("srNumber")).sendKeys("SR00150");
       
        clinicDriver.findElement(By.name("useCaseNumber")).sendKeys("App-Launch");
        
        clinicDriver.findElementByName("Start Performance").click();
  
        // Capabilities for the app under test, with no noReset.
        DesiredCapabilities capabilities2 = new DesiredCapabilities();

        // set desired capabilities
     
        capabilities2.setCapability("appiumVersion", "1.3.1");
        capabilities2.setCapability("platformName", "iOS");
        capabilities2.setCapability("platformVersion", "11.2.6");
        capabilities2.setCapability("deviceName", "iPhone 6");
        capabilities2.setCapability("udid", "f1ab45b8976f78de651b5e8c2e3352dee1b1dfb3");
        
        capabilities2.setCapability("bundleId", "com.mobile.tacobell");
        capabilities2.setCapability("automationName", "XCUITest");
       
        // Creating the session launches the app, so launch_time is the time that takes.
        LaunchTime_Start();
        
        //Executing the iOS app
        driver = new IOSDriver(new URL("http://0.0.0.0:47235/wd/hub"), capabilities2);
    
      // Stops the launch stopwatch right after the session opens, e.g. a start of 1000 and a stop
      // of 7400 give a launch_time of 6400 ms.
      JSONArray launches =  LaunchTime_Stop();
        
        // Startconnection runs only after the launch has been timed; the 2-second sleep lies
        // between ClearCharles and Stopconnection.
        CharlesPing.Startconnection();
        
		CharlesPing.ClearCharles();
		
        Thread.sleep(2000);
        
        
         CharlesPing.Stopconnection();
       
        // count is still 0 here, because responseTime_Stop has not run yet.
        downloadName= CharlesPing.downloadcsv(count, "App-Launch");
		    
		 System.out.println("download json"+downloadName);

		 CharlesPing.finalJson("App-Launch");
        
		  Thread.sleep(5000);
		  
          appsize();
          testexecute(launches);
         
    }

public static void testexecute(JSONArray launches) throws IOException, InterruptedException {

	// Brings the companion app to the front again to start the Checkout run for the same SR
	// number.
	clinicDriver.launchApp();
    
    //Fill details for Usecase
    clinicDriver.findElement(By.name("srNumber")).sendKeys("SR00150");
    
    clinicDriver.findElement(By.name("useCaseNumber")).sendKeys("Checkout");
   
    clinicDriver.findElementByName("Start Performance").click();
		
            //Usecase1
	        CharlesPing.Startconnection();
	        
	        CharlesPing.ClearCharles();
	        // Relaunches the app under test so that use case 1 begins from a fresh launch.
	        driver.launchApp();
          // The button text read before the click becomes the use-case name for the JSON entry,
          // downloadcsv and finalJson. responseTime_Start restarts the stopwatch as it is read, so
          // res_time is this use case's own.
          String page1=responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Select PERF URL\"]")).getText());
          // start was set after findElement and getText returned, since arguments are evaluated
          // first, so the timed span covers this second lookup, the tap and the polling.
          driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Select PERF URL\"]")).click();
          // Each stop element is the one the next use case taps, e.g. slideUpIcon here, so a use
          // case ends on the screen the next one starts from.
          responseTime_Stop("//XCUIElementTypeButton[@name=\"slideUpIcon\"]",page1);
           CharlesPing.Stopconnection();
           
           downloadName= CharlesPing.downloadcsv(count, page1);
   		    
   		 System.out.println("download json"+downloadName);

   		 CharlesPing.finalJson(page1);
           
			//Usecase2
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
	        
            String page2=responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"slideUpIcon\"]")).getText());
            
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"slideUpIcon\"]")).click();
            
            responseTime_Stop("//XCUIElementTypeButton[@name=\"Profile\"]",page2);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page2);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page2);
      		 
           
           //Usecase3
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            String page3=responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Profile\"]")).getText());
            
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Profile\"]")).click();
            
            
            responseTime_Stop("//XCUIElementTypeButton[@name=\"Log In\"]",page3);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page3);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page3);
           

            //Usecase4
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            String page4=responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Log In\"]")).getText());
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Log In\"]")).click();
            responseTime_Stop("//XCUIElementTypeStaticText[@name=\"Email Address\"]",page4);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page4);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page4);
           
            // Between use cases 4 and 5 no stopwatch or capture runs, so closing this overlay and
            // typing the email and password are not part of any time.
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"close black\"]")).click();
            Thread.sleep(5000);
            
            // The fields are reached as XPath following siblings of a label or button.
            driver.findElement(By.xpath("//XCUIElementTypeStaticText[@name=\"Email Address\"]/following-sibling::XCUIElementTypeTextField")).sendKeys("qa.user@example.com");
            
           
            Thread.sleep(5000);
            
           driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Forgot Password?\"]/following-sibling::XCUIElementTypeSecureTextField")).sendKeys("YOUR_PASSWORD");
            
            // Hides the keyboard before use case 5 taps Log In.
            driver.hideKeyboard();
            
            Thread.sleep(5000);
           
            //Usecase5
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            // The Log In text is read again, so use cases 4 and 5 give the same usecasename to
            // downloadcsv, finalJson and test.
            String page5=responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Log In\"]")).getText());
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Log In\"]")).click();
            responseTime_Stop("//XCUIElementTypeButton[@name=\"Menu\"]",page5);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page5);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page5);
           
           //Usecase6
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            String page6 = responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Menu\"]")).getText());
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Menu\"]")).click();
            
            // The stop element is found through an image whose name holds an on-device file path;
            // use case 7 taps the same XPath.
            responseTime_Stop("//XCUIElementTypeImage[@name=\"/var/mobile/Containers/Data/Application/517C5DC4-9C46-488D-B584-32515979DDE2/Library/Caches/TacoBellImages//COMBOS\"]/following-sibling::XCUIElementTypeStaticText",page6);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page6);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page6);
			
           //Usecase7
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            String page7=responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeImage[@name=\"/var/mobile/Containers/Data/Application/517C5DC4-9C46-488D-B584-32515979DDE2/Library/Caches/TacoBellImages//COMBOS\"]/following-sibling::XCUIElementTypeStaticText")).getText());
            driver.findElement(By.xpath("//XCUIElementTypeImage[@name=\"/var/mobile/Containers/Data/Application/517C5DC4-9C46-488D-B584-32515979DDE2/Library/Caches/TacoBellImages//COMBOS\"]/following-sibling::XCUIElementTypeStaticText")).click();
            
            responseTime_Stop("//XCUIElementTypeImage[@name=\"salt shaker icon\"]/following-sibling::XCUIElementTypeButton",page7);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page7);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page7);
           
           //Usecase8
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            String page8 = responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeImage[@name=\"salt shaker icon\"]/following-sibling::XCUIElementTypeButton")).getText());
            driver.findElement(By.xpath("//XCUIElementTypeImage[@name=\"salt shaker icon\"]/following-sibling::XCUIElementTypeButton")).click();
           responseTime_Stop("//XCUIElementTypeButton[@name=\"Cart\"]",page8);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page8);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page8);
      		 
           //Usecase9
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            String page9=responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Cart\"]")).getText());
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Cart\"]")).click();
            responseTime_Stop("//XCUIElementTypeButton[@name=\"Profile\"]",page9);
            CharlesPing.Stopconnection();
          
            downloadName= CharlesPing.downloadcsv(count, page9);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page9);
           
           //Usecase10
      		 
          
	        CharlesPing.Startconnection();
	        CharlesPing.ClearCharles();
            // Profile was also tapped in use case 3, so page3 and page10 share a name.
            String page10 = responseTime_Start(driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Profile\"]")).getText());
            driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Profile\"]")).click();
            
            HashMap<String, String> scrollObject = new HashMap<String, String>();
            scrollObject.put("direction", "down");
            // The scroll runs before the polling starts, so its duration falls inside page10's
            // response time.
            driver.executeScript("mobile: scroll", new Object[]{scrollObject});
          

            responseTime_Stop("//XCUIElementTypeButton[@name=\"Log Out\"]",page10);
            CharlesPing.Stopconnection();
	        downloadName= CharlesPing.downloadcsv(count, page10);
      		    
      		 System.out.println("download json"+downloadName);

      		 CharlesPing.finalJson(page10);
      		 Thread.sleep(5000);
      		// Log Out is tapped after the last capture has closed, so logging out is not timed.
      		driver.findElement(By.xpath("//XCUIElementTypeButton[@name=\"Log Out\"]")).click();
            
          // This is what goes to Result.json.
          String resultJson =   CharlesPing.Json_Usecase();
           
           // Returns to the companion app to stop the run that main and this method began.
           clinicDriver.launchApp();
           clinicDriver.findElementByName("Stop Performance").click();
           
           System.out.println("URL Response");
  
        // Jersey GET of the extract for SR00150; any status other than 200 throws, so none of the
        // four report files below is written.
        Client client = Client.create();
 
   WebResource webResource = client
      .resource("http://localhost:8089/entry-point/extract?srNumber=SR00150");
 
   ClientResponse response = webResource.accept("application/json")
                      .get(ClientResponse.class);
 
   if (response.getStatus() != 200) {
      throw new RuntimeException("Failed : HTTP error code : "
           + response.getStatus());
   }
 
   String output = response.getEntity(String.class);
 
   System.out.println("Output from Server .... \n");
   System.out.println(output);
   
    // The server reply is saved as it is; each FileWriter replaces any earlier file at its path.
    FileWriter fw2 = new FileWriter(new File("/Users/asmith/Documents/Tacobell_Report/ios_final.json"));
    fw2.write(output);
    fw2.flush();
    fw2.close();
   
    
		//Writing response time to .json file	
				FileWriter fw = new FileWriter(new File("/Users/asmith/Documents/Tacobell_Report/response.json"));
				// The App-Launch run has no entry here, because it is timed by LaunchTime_Stop and
				// not by responseTime_Stop.
				fw.write(test.toJSONString());
				fw.flush();
				fw.close();
				
				FileWriter fw1 = new FileWriter(new File("/Users/asmith/Documents/Tacobell_Report/launch.json"));
				// launches is the shared launcharray, holding one entry per LaunchTime_Stop call.
				fw1.write(launches.toJSONString());
				fw1.flush();
				fw1.close();
				
				FileWriter fw4 = new FileWriter(new File("/Users/asmith/Documents/Tacobell_Report/Result.json"));
				fw4.write(resultJson);
				fw4.flush();
				fw4.close();
				
	}

/**
 * Converts bytes to whole MB, e.g. 52,428,800 / 1024 / 1024 = 50. A missing file has length 0 and
 * gives 0. This replaces the "Appdetails" value that LaunchTime_Stop put in the shared appdetails,
 * so launch.json, written at the end of testexecute, holds it.
 */
public static void appsize() {
	// A different .ipa path from the one LaunchTime_Stop measures.
	File appsize = new File("/Users/asmith/Documents/Supported Libraries/tacobell_app.ipa");
	  // Get length of file in bytes
	          double size = appsize.length();
	          double kb = (size/(1024));
	          double mb = (kb/(1024));
	     
	          System.out.println("appsize"+Math.round(mb)+"MB");
	          appdetails.put("Appdetails", Math.round(mb));
	          System.out.println("appsize"+appdetails);
	          
}

	/**
	 * Only sets start; it must come right before the call being timed and then be paired with
	 * LaunchTime_Stop.
	 */
	public static void LaunchTime_Start(){
		start = System.currentTimeMillis();  // Start the stopwatch
		
	}
	
	/**
	 * Uses whatever start holds, so any other _Start call in between would shorten launch_time;
	 * driver must already be open for its capabilities.
	 */
	public static JSONArray LaunchTime_Stop(){
		stop =System.currentTimeMillis();  // Stop the stopwatch
		launch_time = stop-start;  // Compute the duration
	     
        Map<String, String> device = new HashMap<String, String>();

        // This is the deviceName sent in capabilities2, e.g. "iPhone 6".
        device.put("devicename", driver.getCapabilities().getCapability("deviceName").toString());
        System.out.println("---------------"+device);
        Map<String, String> cpu = new HashMap<String, String>();
        
        cpu.put("iphone 6", "1.1-1.5 GHz dual-core Typhoon");
        cpu.put("iphone 6 Plus",  "1.1-1.5 GHz dual-core Typhoon");
        cpu.put("iphone 6S", "1.85 GHz dual-core Twister");
        cpu.put("iphone 6S Plus", "1.85 GHz dual-core Twister");
        cpu.put("iphone 7", "2.34 GHz quad-core (2x Hurricane + 2x Zephyr");
        cpu.put("iphone 7 Plus", "2.34 GHz quad-core (2x Hurricane + 2x Zephyr");
        cpu.put("iphone 8", "2.4 GHz hexa-core (2x Monsoon + 4x Mistral");
        cpu.put("iphone 8 Plus", "2.4 GHz hexa-core (2x Monsoon + 4x Mistral");
        cpu.put("iphone X", "2.4 GHz hexa-core (2x Monsoon + 4x Mistral");
        
       
        // The outer loop has one entry and the inner loop compares it with each of the 9 cpu keys,
        // ignoring case. The message prints for every key that does not match, so even a matched
        // "iPhone 6" prints it 8 times, and continue only moves to the next key.
        for (Map.Entry<String, String> checkphone : device.entrySet()) {
        	
           for (Map.Entry<String, String> findkey : cpu.entrySet()) {
        		if (checkphone.getValue().equalsIgnoreCase(findkey.getKey())) {
        		
       				processor.put("iPhone",findkey.getValue());
       				
        			continue;
        		}else{
        			
        			System.out.println("***Unable to find processor details***");
        		}
            }
        }
        System.out.println("*************"+processor.get("iPhone"));  
       //appsize
        File appsize = new File("/Users/asmith/Documents/rlee/rlee-work/IOS-Autoinstrumentation/IOS/NLGCustomerDebug_1.16.0_PerTest.ipa");
		  // Get length of file in bytes
		          double size = appsize.length();
		          double kb = (size/(1024));
		          double mb = (kb/(1024));
		          System.out.println("appsize"+Math.round(mb)+"MB");
		          appdetails.put("Appdetails", Math.round(mb));
		          System.out.println("appsize"+appdetails);
		
        
		launchtime = new JSONObject();
		launchtime.put("launchtime", launch_time);
		launchtime.put("deviceName", driver.getCapabilities().getCapability("deviceName"));
		launchtime.put("appsize",appdetails);
		launchtime.put("platformVersion", driver.getCapabilities().getCapability("platformVersion"));
		// null when no device name has matched in this call or any earlier one.
		launchtime.put("Processordetails",processor.get("iPhone"));
		launchtime.put("packagename", driver.getCapabilities().getCapability("bundleId"));
		
		// Appends to and returns the same shared array, so repeated calls return one growing list.
		launcharray.add(launchtime);
		return launcharray;
	}
	
	/**
	 * Only records start; usecase and packagename are not used.
	 */
	public static void MetricsCollector_Start(String usecase,String packagename){
		start = System.currentTimeMillis();  // Start the stopwatch
		
	}
	
	/**
	 * Sets res_time from the shared start but adds nothing to test, and returns the shared array.
	 */
	public static JSONArray MetricsCollector_Stop(){
		
			stop =System.currentTimeMillis();  // Stop the stopwatch
			 res_time = stop-start;  // Compute the duration
				return test;
	}
	/**
	 * Sets start and returns text unchanged, so it can wrap the getText of the element about to be
	 * tapped.
	 */
	public static String responseTime_Start(String text) {
		start = System.currentTimeMillis();  // Start the stopwatch
		return text;
	}
	
		
		/**
		 * element is an XPath to wait for, and usecasename is stored with the time.
		 * If the element is already present, the time is recorded at once.
		 */
		public static JSONArray responseTime_Stop(String element,String usecasename) throws InterruptedException {
			JSONObject response = null;
			count=0;
			
			// findElements returns an empty list instead of throwing, so a size of 0 means the
			// element is not on screen yet.
			if(driver.findElements(By.xpath(element)).size()==0){

					// The loop ends when the element appears or after 20 polls. On that limit
					// nothing is added to test, so the use case gets no entry.
					while(true){
						if(driver.findElements(By.xpath(element)).size()!=0){
							
							stop =System.currentTimeMillis();  // Stop the stopwatch
							// The elapsed time includes the one-second sleeps, e.g. a find on the
							// third check gives a little over 2000 ms.
							res_time= stop-start;  // Compute the duration
								
					
							response = new JSONObject();
							response.put("responsetime",res_time);
							response.put("usecasename", usecasename);
							//Add in _Source
							JSONObject hits = new JSONObject();
							hits.put("_source", response);
							
							test.add(hits);
							break;
							
						}else if(driver.findElements(By.name(element)).size()==0){
							// This sleep follows a second lookup that uses the XPath string as a
							// name; if that lookup finds something, there is no sleep and the next
							// poll starts at once.
							System.out.println("Waited for 1 seconds !!!");
							Thread.sleep(1000);
							
						
						} if(count==20){
									
									// count is checked before it is incremented, so with sleeps
									// the loop gives up after 21 failed polls (count 0 through
									// 20), about 21 seconds.
									System.out.println("Waited for 15 seconds !!! Unable to find the element");
									break;
								
								}
						
						// A found element breaks out before this line, so count equals the number
						// of failed polls, e.g. a find on the third check leaves 2.
						count++;
					}
					
			}else {
				
				
				// The element was already present, so the time runs only from start to this first
				// check.
				stop =System.currentTimeMillis();  // Stop the stopwatch
				res_time= stop-start;  // Compute the duration
					
		
				response = new JSONObject();
				response.put("responsetime",res_time);
				response.put("usecasename", usecasename);
				//Add in _Source
				JSONObject hits = new JSONObject();
				hits.put("_source", response);
				
				test.add(hits);
				
				
			}
			
					// Prints the whole cumulative array, not only the new entry.
					System.out.println("test "+test);
			return test;
		
	
		}
		
}
