/*
 * Reaches helper classes through reflection, with no compile-time reference to them.
 * callFileHandler calls a static getPluginFile(String, String) on a fixed class name and returns
 * null if that fails. getPluginLogger calls the activator's static getLogManager, then asks the
 * result for a logger named after the activator's package. On a reflective failure it prints a
 * stack trace and returns null.
 */
package com.pritenix.rcm.compatibility;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class ObjectFactory
{

	/**
	 * A private constructor stops instances; only the static methods are used.
	 */
	private ObjectFactory()
	{
	}

	private static final String SZ_RCM_FILEHANDlER = "com.pritenix.rcm.tools.util.io.filehandler.FileHandler";

	public static File callFileHandler(String szPluginID, String szRelativePath)
	{
		if (SZ_RCM_FILEHANDlER == null)
		{
			return null;
		}

		Class classe = null;
		File file = null;

		try
		{
			// Any failure to load the class is swallowed and leaves classe null, so the method
			// returns null.
			classe = Class.forName(SZ_RCM_FILEHANDlER);
		}
		catch (Exception e)
		{
		}

		if (classe != null)
		{
			Class[] classes =
			{ String.class, String.class };

			try
			{
				Method method = classe.getMethod("getPluginFile", classes);
				Object[] arglist =
				{ szPluginID, szRelativePath };
				// A null target means getPluginFile must be static; otherwise invoke throws
				// NullPointerException, which none of these catches handle.
				file = (File) method.invoke(null, arglist);
			}
			catch (SecurityException e)
			{
			}
			catch (NoSuchMethodException e)
			{
			}
			catch (IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
			catch (InvocationTargetException e)
			{
			}
		}
		return file;
	}

	public static Logger getPluginLogger(Class activator)
	{
		Logger PluginLogger = null;

		if (activator != null)
		{
			try
			{
				// Passing null as the parameter types selects the no-argument getLogManager.
				Method getLogManager = activator.getMethod(
						"getLogManager", null);
				Object pLogManager = getLogManager.invoke(null, null);
				Class[] argstypes =
				{ String.class };
				Object[] argslist =
				{ activator.getPackage().getName() };
				Method getLoggerMethod = pLogManager.getClass().getMethod(
						"getLogger", argstypes);
				PluginLogger = (Logger) getLoggerMethod.invoke(pLogManager,
						argslist);
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
		// This is null when activator is null or when any caught reflective step fails.
		return PluginLogger;
	}
}
