package de.solvovo.utility;

public class GeometryUtilities 
{
	public static double[] calculateNormal(double[] point1, double[] point2, double[] point3) 
	{
	    // Subtraction order sets the direction: (point1 - point2) x (point1 - point3) follows the
	    // right-hand rule over point1, point2, point3.
	    double[] v1 = GeometryUtilities.vectorMinusVector(point1 , point2);
	    double[] v2 = GeometryUtilities.vectorMinusVector(point1 , point3);
	    
	    //c = v1 x v2
	    double[] vprod = GeometryUtilities.crossProduct(v1, v2);
	    
	    //length wurzel
	    double length = Math.sqrt((vprod[0]*vprod[0])+(vprod[1]*vprod[1])
	                                                +(vprod[2]*vprod[2]));
	    
	    // Collinear or coincident points give length 0, and these divisions then yield NaN.
	    vprod[0]/=length;
	    vprod[1]/=length;
	    vprod[2]/=length;
	
	    return vprod;
	}
	
	/**
	 * Uses only the first three components of each array.
	 */
	public static double[] crossProduct(double[] a,double[] b)
	{
	    double[] c = new double[3];
	
	    c[0] = (a[1]*b[2]) - (a[2]*b[1]);
	    c[1] = (a[2]*b[0]) - (a[0]*b[2]);
	    c[2] = (a[0]*b[1]) - (a[1]*b[0]);
	
	    return c;
	}
	
	public static double[] vectorMinusVector(double[] a,double[] b)
	{
	    double[] c = new double[3];
	
	    c[0] = a[0] - b[0];
	    c[1] = a[1] - b[1];
	    c[2] = a[2] - b[2];
	
	    return c;
	}
}
