/*
 * Builds one JSON performance report for an iOS test run from five JSON files in a given folder
 * and prints it to standard output. createjsoniOSforclinic parses the files and takes device
 * details from the launch data. It fixes a memory baseline, then walks each use case in
 * ios_final.json to summarize its per-second CPU and memory samples. Each individual page whose
 * name starts with a use case's name becomes a transaction under it, joined with a response time
 * from response.json and network details from Result.json. main runs this once for a fixed request
 * number and folder.
 */
package com.zentelin.standaloneapp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class PrepareJson {

	

	public static void main(String[] args) {
		PrepareJson pj=new PrepareJson();
		
		pj.createjsoniOSforclinic("SR0352","/Users/sampleuser/Documents/iOS_MobileClinicData/pettstore/SR0352/NFTmobile");

	}
	
	/**
	 * SRnumber is copied only into the report's Requestid; the finished report is printed rather
	 * than returned or written to a file.
	 */
	public void createjsoniOSforclinic(String SRnumber,String path)
	{
	File iosfinalfile= new File(path+"/ios_final.json");
		File individual= new File(path+"/individual.json");
		File launch= new File(path+"/launch.json");
		File response= new File(path+"/response.json");
		File result= new File(path+"/Result.json");
		
		
		// When any one of the five files is missing, the method ends with no output and no
		// message.
		if((iosfinalfile.exists()) && (individual.exists()) && (launch.exists()) && (response.exists()) && (result.exists()))
		{
			JSONObject report=new JSONObject();
	    	report.put("DeviceType", "iOS");
	    	report.put("Requestid", SRnumber);
	    	report.put("TimeZone", "Asia/Kolkata");
	    	report.put("Ram", "4 GB");
	        // Both start at zero so the check after the search can tell whether a baseline was
	        // set.
	        float initmemory=0.0f,initcpu=0.0f;
	        try {
				JSONParser parse = new JSONParser();
				
				// Each file must hold a top-level JSON array, since every parsed value is cast to
				// JSONArray.
				JSONArray iosfinal= (JSONArray)parse.parse(new String(Files.readAllBytes(Paths.get(path+"/ios_final.json"))));
				JSONArray indvjsn= (JSONArray)parse.parse(new String(Files.readAllBytes(Paths.get(path+"/individual.json"))));
				JSONArray lnhjsn= (JSONArray)parse.parse(new String(Files.readAllBytes(Paths.get(path+"/launch.json"))));
				JSONArray rspjsn= (JSONArray)parse.parse(new String(Files.readAllBytes(Paths.get(path+"/response.json"))));
				JSONArray rstjsn= (JSONArray)parse.parse(new String(Files.readAllBytes(Paths.get(path+"/Result.json"))));

				// Device details come from the first launch entry
				JSONObject lnhobj=(JSONObject) lnhjsn.get(0);
		    	// appsize is itself an object; only its Appdetails value goes into the report.
		    	report.put("AppSize", ((JSONObject) lnhobj.get("appsize")).get("Appdetails"));
		    	report.put("DeviceOS","iOS "+lnhobj.get("platformVersion"));
		    	report.put("DeviceName",lnhobj.get("deviceName"));
		    	report.put("PackageName",lnhobj.get("packagename"));
				
	        
			// Baseline values are taken from the first second of the App-Launch use case
			for(int i=0;i<iosfinal.size();i++)
	        {
	        	JSONObject parsed=(JSONObject) iosfinal.get(i);
	        	// contains rather than equals, so any use case name holding App-Launch matches,
	        	// and the break keeps the first such entry.
	        	if(parsed.get("UsecaseName").toString().contains("App-Launch"))
	        	{
	        		JSONObject data=(JSONObject) parsed.get("MemoryUsed");
	        		initmemory=Float.parseFloat(data.get("1s").toString());
	        		
	        		data=(JSONObject) parsed.get("CPU");
	        		initcpu=Float.parseFloat(data.get("1s").toString());
	        		
	        		break;
	        	}
	        }
	        
	        // Without an App-Launch entry, fall back to the first use case
	        if(initmemory==0.0f)
	        {
	        	JSONObject parsed=(JSONObject) iosfinal.get(0);
	        	
	        	parsed=(JSONObject) parsed.get("MemoryUsed");
	    		initmemory=Float.parseFloat(parsed.get("1s").toString());
	    		initcpu=Float.parseFloat(parsed.get("1s").toString());
	        }
			
	        
			JSONArray usecasearray=new JSONArray();
			for(int i=0;i<iosfinal.size();i++)
	        {
	        	JSONObject tmp=(JSONObject)iosfinal.get(i);
	        	JSONObject UsecaseObject = new JSONObject();
	        	String Usecasename=(String) tmp.get("UsecaseName");
	        	UsecaseObject.put("UsecaseName", Usecasename);

	    		// Reset for each use case so no totals carry over from the previous one.
	    		float maxcpu=0.0f,maxmemory=0.0f,avgmemory=0.0f,avgcpu=0.0f;
	    		int memcount=0,cpucount=0;
	    		// Rounds to at most two decimals and drops trailing zeros, e.g. 3.14159 gives
	    		// "3.14" and 2.0 gives "2", with a '.' whatever the locale, as parseFloat reads it.
	    		DecimalFormat df=new DecimalFormat("#.##",DecimalFormatSymbols.getInstance(Locale.ROOT));
	    		String temp;
	    		
	        	JSONObject cpuused=(JSONObject) tmp.get("CPU");
	        	
	        	JSONObject memused=(JSONObject) tmp.get("MemoryUsed");
	        	Set<String> keys=cpuused.keySet();
	        	// Samples are keyed "1s", "2s", ... in order
	        	for(int j=1;j<=keys.size();j++)
	        	{
	        		// A gap in the run 1s..Ns makes get return null and toString throw, so the
	        		// keys must be contiguous. Example: samples 10, 30, 20 give a sum of 60 and
	        		// maxcpu 30, and after the division below averagecpu 20.
	        		float val=Float.parseFloat(cpuused.get(j+"s").toString());
	        		avgcpu+=val;
	        		if(val>maxcpu)
	        			maxcpu=val;
	        		
	        		cpucount++;
	        	
	        	}
	        	
	            // The raw CPU samples are embedded unchanged, unlike memory, which is rebased
	            // below.
	            UsecaseObject.put("cpudetails",cpuused);
	        	avgcpu=avgcpu/cpucount;
	            temp=df.format(avgcpu);UsecaseObject.put("averagecpu",Float.parseFloat(temp) );
	            temp=df.format(maxcpu);UsecaseObject.put("maxcpu", Float.parseFloat(temp));
	            keys=memused.keySet();
	            JSONObject cptmem = new JSONObject();
	            
	            // Memory is reported relative to the baseline
	            for(int j=1;j<=keys.size();j++)
	        	{
	        		// Example: with a baseline of 100, samples 150 and 180 become 50 and 80, so
	        		// maxmemory is 80 and averagememory 65. Samples under the baseline turn
	        		// negative, and maxmemory stays 0 if all of them are.
	        		float val=Float.parseFloat(memused.get(j+"s").toString())-initmemory;
	        		temp=df.format(val);
	        		cptmem.put(j+"s", Float.parseFloat(temp));
	        		
	        		avgmemory+=val;
	        		if(val>maxmemory)
	        			maxmemory=val;
	        		
	        		memcount++;
	        	}
	            UsecaseObject.put("memorydetails", cptmem);
	            temp=df.format(maxmemory);UsecaseObject.put("maxmemory", Float.parseFloat(temp));
	            avgmemory=avgmemory/memcount;
	            temp=df.format(avgmemory);UsecaseObject.put("averagememory", Float.parseFloat(temp));
	        	JSONArray Transactionarray=new JSONArray();
	        	for(int k=0;k<indvjsn.size();k++)
	        	{
	        		JSONObject TransactionObject = new JSONObject();
	        	
	        		JSONObject tmp1=(JSONObject)indvjsn.get(k);
	        		String transactionname=(String) tmp1.get("pagename");
	        		// A page joins this use case when its name starts with the use case name, so
	        		// Login-Submit falls under Login, and a page matching several use case names
	        		// is reported under each.
	        		if(transactionname.startsWith(Usecasename)){
	        			
	        		TransactionObject.put("TransactionName", transactionname);
	        		float tranmaxcpu=0.0f,tranmaxmemory=0.0f,inccpu=0.0f,incmem=0.0f;
	        		// Transaction figures come from the enclosing use case's own CPU and
	        		// MemoryUsed samples, so every transaction of one use case gets the same CPU
	        		// and memory values.
	        		JSONObject trancpuused=(JSONObject) tmp.get("CPU");
		        	
		        	JSONObject tranmemused=(JSONObject) tmp.get("MemoryUsed");
		        	keys=trancpuused.keySet();
		        	for(int j=1;j<=keys.size();j++)
		        	{
		        		float val=Float.parseFloat(trancpuused.get(j+"s").toString());
		        		if(val>tranmaxcpu)
		        			tranmaxcpu=val;
		        	}
		        	
		        	inccpu=Float.parseFloat(trancpuused.get("1s").toString());
		        	
		        	// Increase is the peak minus the first sample, floored at zero. Example: a
		        	// first sample of 12 and a peak of 40 give cpuincrease 28; if the first sample
		        	// is the peak, it is 0.
		        	if((tranmaxcpu-inccpu)<=0.0f)
		        		inccpu=0.0f;
		        	else
					inccpu=tranmaxcpu-inccpu;
		        	
		        	
		            temp=df.format(inccpu); TransactionObject.put("cpuincrease", Float.parseFloat(temp));
		            temp=df.format(tranmaxcpu); TransactionObject.put("cpumax", Float.parseFloat(temp));
		            keys=tranmemused.keySet();
		            
		            for(int j=1;j<=keys.size();j++)
		        	{
		        		float val=Float.parseFloat(tranmemused.get(j+"s").toString())-initmemory;
		        		
		        		if(val>tranmaxmemory)
		        			tranmaxmemory=val;
		        		
		        		
		        	}
		        	
		        	// Same rule on baseline-relative memory: with baseline 100, a first sample of
		        	// 150 and a peak of 180, memoryincrease is 80 minus 50, which is 30.
		        	incmem=Float.parseFloat(tranmemused.get("1s").toString())-initmemory;
		        	if((tranmaxmemory-incmem)<=0.0f)
		        		incmem=0.0f;
		        	else
		        		incmem=tranmaxmemory-incmem;
		        	
		           
		            temp=df.format(incmem);TransactionObject.put("memoryincrease", Float.parseFloat(temp));
		            temp=df.format(tranmaxmemory);TransactionObject.put("memorymax", Float.parseFloat(temp));
        		

       			
	        		
	        	// Response entries keep their fields under _source; only the first whose
	        	// usecasename equals the page name is used, and a page with no match gets no
	        	// ResponseTime key.
	        	for(int j=0;j<rspjsn.size();j++)
	        	{
	        		JSONObject rsptrn=(JSONObject) rspjsn.get(j);
	        		rsptrn=(JSONObject) rsptrn.get("_source");
	        		if(rsptrn.get("usecasename").toString().equals(transactionname))
	        		{
	        			TransactionObject.put("ResponseTime", rsptrn.get("responsetime"));
	        			break;
	        		}
	        	}
	        	
	        	// With no break here, when several Result entries hold the same use case and page,
	        	// the last one scanned decides NetworkDetails and Recommendation.
	        	for(int j=0;j<rstjsn.size();j++)
	        	{
	        		JSONObject rstobj=(JSONObject) rstjsn.get(j);
	        		if(rstobj.containsKey(Usecasename))
	        		{
	        			JSONArray netarr=(JSONArray) rstobj.get(Usecasename);
	        			for(int l=0;l<netarr.size();l++)
	        			{
	        				JSONObject netobj=(JSONObject) netarr.get(l);
	        				if(netobj.containsKey(transactionname))
	        				{
	        					netobj=(JSONObject) netobj.get(transactionname);
	        					TransactionObject.put("NetworkDetails", netobj.get("NetworkDetails"));
	        					TransactionObject.put("Recommendation", netobj.get("Recommendation"));
	        				}
	        			}
	        		}
	        	}
	        	
	          // Added only inside the startsWith check, so non-matching pages leave no entry.
	          Transactionarray.add(TransactionObject);
	    	
	        		}
	        		
	        	}
	        	UsecaseObject.put("Transactions",Transactionarray);
    		
        		usecasearray.add(UsecaseObject);
	        	
	        }
			
			report.put("Usecases", usecasearray);
			
			// toJSONString serializes the whole report, nested arrays and objects included, as one
			// line.
			System.out.println(report.toJSONString());
			
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}
	        
		}//filesexist
	}

}
