package org.fenvitra.language;

import java.io.File;
import java.util.List;

/**
 * Contains some static File utilities.
 */
public class FileUtil
{
	/**
	 * Adds all the files from the given folder and its subfolders that end with the given delimiter.
	 * 
	 * @param files     the list the found files are added to
	 * @param current   the folder to load the files from
	 * @param delimiter the delimiter for the files to be considered; null accepts every file
	 */
	public static void assembleFiles(List<File> files, File current, String delimiter)
	{
		if (!current.exists())
		{
			throw new IllegalArgumentException("Folder " + current + " does not exist!");
		}
		
		// Direct files of this folder are added before any subfolder is visited, so each folder's
		// own files precede those of its subfolders.
		for (File f : current.listFiles())
		{
			// With a null delimiter every file is accepted; otherwise only names ending in it,
			// e.g. ".java".
			if (f.isFile() && (delimiter == null || f.getName().endsWith(delimiter)))
			{
				files.add(f);
			}
		}
		
		for (File f : current.listFiles())
		{
			if (f.isDirectory())
			{
				assembleFiles(files, f, delimiter);
			}
		}
	}
	
	/**
	 * Calls {@link #deleteFolder(File)}.
	 * 
	 * @param path the path of the folder
	 */
	public static void deleteFolder(String path)
	{
		deleteFolder(new File(path));
	}
	
	/**
	 * Deletes the folder.
	 * 
	 * @param f the folder
	 */
	public static void deleteFolder(File f)
	{
		if (f.exists())
		{
			File[] files = f.listFiles();
			
			// Only an empty folder is removed here, because File.delete does not remove a folder
			// that still has entries.
			if (files.length == 0)
			{
				if (f.delete())
				{
					return;
				}
			} else
			{
				for (File child : files)
				{
					if (child.isFile() && child.exists())
					{
						child.delete();
					}
					
					if (child.isDirectory())
					{
						deleteFolder(child);
					}
				}
				
				// Once the children are gone the folder is empty and is deleted here; an entry that
				// could not be deleted leaves it in place instead of repeating this call endlessly.
				f.delete();
			}
		}
	}
}
