/*
 * Fetches processed results for a request id from a service on localhost port 8089 and writes
 * them, together with data the caller passes in, as JSON files under filePath2. Each method makes
 * two GET calls. The combined result is saved as ios_final.json and the per-page result as
 * individual.json. It then writes value to response.json, launches to launch.json and resultJson
 * to Result.json. jsonFileCreationForApp differs only in its endpoints and an extra URL-encoded
 * path query parameter.
 */
package com.mobile.clinic.srcret;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;

import org.json.simple.JSONArray;

public class JsonfileParsing {
	SRDetails srd=new SRDetails();
public void jsonFileCreation(String requestId, String filePath2, JSONArray value, JSONArray launches,
			String resultJson, String apiUrl, String filePath1) 
		{
	try{
		
		        Client client = Client.create();

		        WebResource webResource = client
		           .resource("http://localhost:8089/entry-point/extract?srNumber=" + requestId);
		        ClientResponse response = webResource.accept("application/json")
		                   .get(ClientResponse.class);

		        // Only IOException is caught below, so this RuntimeException propagates to the
		        // caller and stops the method before ios_final.json is written.
		        if (response.getStatus() != 200) {
		           throw new RuntimeException("Failed : HTTP error code : "
		                + response.getStatus());
		        }

		        String output = response.getEntity(String.class);

		        System.out.println("Output from Server .... \n");
		        System.out.println(output);


           
            
             // File names are joined to filePath2 by plain concatenation, so filePath2 needs a
             // trailing separator. Each file is created or truncated, then rewritten.
             FileWriter fw2=new FileWriter(new File(filePath2+"ios_final.json"));
             fw2.write(output);fw2.flush();fw2.close();
  
         	        
         	        // The second request runs only after ios_final.json has been saved. A failure
         	        // here leaves that file written but none of the ones after it.
         	        Client client2 = Client.create();
         	        WebResource webResource2 = client2
         	           .resource("http://localhost:8089/entry-point/extractindividual?srNumber=" + requestId);
         	        ClientResponse response2 = webResource2.accept("application/json")
         	                   .get(ClientResponse.class);

         	        if (response2.getStatus() != 200) {
         	           throw new RuntimeException("Failed : HTTP error code : "
         	                + response2.getStatus());
         	        }

         	        String output2 = response2.getEntity(String.class);

         	        System.out.println("Output from Server .... \n");
         	        System.out.println(output2);
         	        
             
             FileWriter fw5=new FileWriter(new File(filePath2+"individual.json"));
             fw5.write(output2);fw5.flush();fw5.close();
             

			// value and launches are serialized here, but resultJson is written as it is, so it must
			// already be JSON text.
			String responses=value.toJSONString();
			
			FileWriter fw=new FileWriter(new File(filePath2+"response.json"));
			fw.write(responses);
			fw.flush();
			fw.close();
			
			FileWriter fw1=new FileWriter(new File(filePath2+"launch.json"));
			fw1.write(launches.toJSONString());
			fw1.flush();
			fw1.close();
			
			FileWriter fw4=new FileWriter(new File(filePath2+"Result.json"));
		    fw4.write(resultJson);		             
			fw4.flush();
			fw4.close();
			System.out.println("Finished Successfully");

		} catch(IOException e) {
			e.printStackTrace();
		}
}

public void jsonFileCreationForApp(String requestId, String filePath2, JSONArray value, JSONArray launches,
		String resultJson, String apiUrl, String filePath1,String path) 
	{
try{
	
	        Client client = Client.create();

	        WebResource webResource = client
	           .resource("http://localhost:8089/entry-point/extractforapp?srNumber=" + requestId + "&path="+URLEncoder.encode(path, "UTF-8"));
	        ClientResponse response = webResource.accept("application/json")
	                   .get(ClientResponse.class);

	        if (response.getStatus() != 200) {
	           throw new RuntimeException("Failed : HTTP error code : "
	                + response.getStatus());
	        }

	        String output = response.getEntity(String.class);

	        System.out.println("Output from Server .... \n");
	        System.out.println(output);


       
        
         FileWriter fw2=new FileWriter(new File(filePath2+"ios_final.json"));
         fw2.write(output);fw2.flush();fw2.close();
  
     	        
     	        Client client2 = Client.create();
     	        WebResource webResource2 = client2
     	           .resource("http://localhost:8089/entry-point/extractindividualforapp?srNumber=" + requestId + "&path="+URLEncoder.encode(path, "UTF-8"));
     	        ClientResponse response2 = webResource2.accept("application/json")
     	                   .get(ClientResponse.class);

     	        if (response2.getStatus() != 200) {
     	           throw new RuntimeException("Failed : HTTP error code : "
     	                + response2.getStatus());
     	        }

     	        String output2 = response2.getEntity(String.class);

     	        System.out.println("Output from Server .... \n");
     	        System.out.println(output2);
     	        
         
         FileWriter fw5=new FileWriter(new File(filePath2+"individual.json"));
         fw5.write(output2);fw5.flush();fw5.close();
         

		// The remaining files and their order match jsonFileCreation, so both methods leave the
		// same five files under filePath2 when they complete.
		String responses=value.toJSONString();
		
		FileWriter fw=new FileWriter(new File(filePath2+"response.json"));
		fw.write(responses);
		fw.flush();
		fw.close();
		
		FileWriter fw1=new FileWriter(new File(filePath2+"launch.json"));
		fw1.write(launches.toJSONString());
		fw1.flush();
		fw1.close();
		
		FileWriter fw4=new FileWriter(new File(filePath2+"Result.json"));
	    fw4.write(resultJson);		             
		fw4.flush();
		fw4.close();
		System.out.println("Finished Successfully");

	} catch(IOException e) {
		e.printStackTrace();
	}
}

}
