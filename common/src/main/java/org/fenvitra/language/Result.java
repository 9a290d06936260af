package org.fenvitra.language;

/**
 * What one compile or one test reports.
 */
public class Result
{
	/** Whether the compile or test passed. */
	private final boolean passed;
	/** The text that the compiler or test gave. */
	private final String output;
	
	/**
	 * Creates a new Result.
	 * 
	 * @param passed whether the compile or test passed
	 * @param output the text that the compiler or test gave
	 */
	public Result(boolean passed, String output)
	{
		this.passed = passed;
		this.output = output;
	}
	
	public boolean isPassed()
	{
		return passed;
	}
	
	public String getOutput()
	{
		return output;
	}
}
