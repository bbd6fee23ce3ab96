/*
 * Prints "Click_10": %02d pads the number to two digits, e.g. 5 would become "05", and an
 * underscore joins it to the text.
 */
package MibeVex;

public class check {
	 
	 public static void main(String[] args) {
	    Integer num = 10;
	    String usecases="Click";
	    
	    usecases = usecases+"_"+String.format("%02d",num);
	    System.out.print(usecases);
	 }
	}
