/*
 * Stores Serializable objects as private files in the app's internal files directory and reads
 * them back, with several ways to delete them. Files are addressed by name through the Context
 * held by a lazily created singleton. saveObject writes with Java serialization, and readObject
 * returns null instead of throwing. deleteFile overwrites a file with a serialized null, so later
 * reads yield null. Bulk operations select files either by prefix among the five declared cache
 * names (clearAll, getCacheSize, clearAboutCardAll) or by substring and age (clearCache).
 */
package com.dravovan.norratix.patient.http;

import android.content.Context;

import com.dravovan.norratix.patient.util.GetFileSizeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * CacheUtil
 * <p/>
 * 缓存管理详细说明： HOSPITAL_LIST_CACHE 医院列表 DEPARTMENT_LIST_CACHE 科室列表
 * MEDICAL_RECORD_LIST_CACHE 就诊人列表 DOCTOR_LIST_CACHE 医生列表
 * RELATION_DOCTORS_CACHE 相关医生列表（常用医生-pk医生-点评医生）
 *
 */
public class CacheUtil
{
	public static final String DEBUG_TAG = "Cache_util";

	/** 请求时间记录 */
	public static final String PREFT_NAME = "request_last_time";
	/** 医院缓存前缀 */
	public static final String HOSPITAL_LIST_CACHE = "HOSPITAL_LIST_CACHE";
	/** 科室缓存前缀 */
	public static final String DEPARTMENT_LIST_CACHE = "DEPARTMENT_LIST_CACHE";
	/** 就诊人列表前缀 */
	public static final String MEDICAL_RECORD_LIST_CACHE = "MEDICAL_RECORD_LIST_CACHE";
	/** 医生列表缓存前缀 */
	public static final String DOCTOR_LIST_CACHE = "DOCTOR_LIST_CACHE";
	/** 常用医生、投票医生前缀 */
	public static final String RELATION_DOCTORS_CACHE = "RELATION_DOCTORS_CACHE";

	/**
	 * Created once by getInstance; the Context from the first call is kept and later arguments are
	 * ignored.
	 */
	private static CacheUtil instance;
	private Context context;

	private CacheUtil(Context context)
	{
		this.context = context;
	}

	/**
	 * 使用单例模式确保只有一个CacheUtil的实例
	 *
	 * @param context
	 * @return
	 */
	public static CacheUtil getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CacheUtil(context);
		}
		return instance;
	}

	/**
	 * 是否存在cache
	 *
	 * @param cachefile
	 * @return
	 */
	public boolean isReadDataCache(String cachefile)
	{
		// Deserializes the whole object just to test for it, so a file holding a serialized null,
		// as written by deleteFile, counts as absent.
		return readObject(cachefile) != null;
	}

	/**
	 * 读取缓存
	 *
	 * @param file
	 * @return
	 */
	public Serializable readObject(String file)
	{
		// A missing file returns null here without opening a stream or raising an exception.
		if (!isExistDataCache(file))
		{
			return null;
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try
		{
			fis = context.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e)
		{
		} catch (Exception e)
		{
			e.printStackTrace();
			// 反序列化失败，删除缓存文件
			if (e instanceof InvalidClassException)
			{
				// InvalidClassException means the stored class no longer matches the current one,
				// so the file is removed to keep later reads from failing the same way; other
				// failures leave the file in place.
				File data = context.getFileStreamPath(file);
				data.delete();
			}
		} finally
		{
			try
			{
				if (ois != null)
				{
					ois.close();
				}
			} catch (Exception e)
			{
			}
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			} catch (Exception e)
			{
			}
		}
		// Reached on every failure path, including FileNotFoundException, which is ignored
		// silently.
		return null;
	}

	/**
	 * 判断缓存是否存在
	 *
	 * @param cachefile
	 * @return
	 */
	private boolean isExistDataCache(String cachefile)
	{
		boolean exist = false;
		File data = context.getFileStreamPath(cachefile);
		if (data.exists())
		{
			exist = true;
		}
		return exist;
	}

	/**
	 * 清空当前时间以前的指定类型缓存文件
	 *
	 * @param context
	 * @param name
	 */
	public void clearCache(Context context, String name)
	{
		// Using the current time as the cutoff makes every file with a matching name old enough to
		// delete.
		long curTime = System.currentTimeMillis();
		File dirFile = context.getFilesDir();
		clearTypeCacheFolder(dirFile, curTime, name);
	}

	/**
	 * beforeTime is a cutoff time in epoch milliseconds. type matches anywhere
	 * in the name, not just as a prefix. Subfolders are searched too, and their deletions are
	 * included in the count. A matching folder is removed only if it is empty after its children
	 * are handled.
	 */
	public int clearTypeCacheFolder(File dir, long beforeTime, String type)
	{
		// Example: with type "DOCTOR", both DOCTOR_LIST_CACHE_1 and RELATION_DOCTORS_CACHE match,
		// because the test is a substring test. A subdirectory is recursed into before its own age
		// and name are tested. If listFiles returns null or anything else throws, the exception is
		// caught and the count so far is returned.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory())
		{
			try
			{
				for (File child : dir.listFiles())
				{
					if (child.isDirectory())
					{
						deletedFiles += clearTypeCacheFolder(child, beforeTime,
								type);
					}
					// 清除修改时间早于给定时间且名称包含类型的缓存
					if (child.lastModified() < beforeTime
							&& child.getName().indexOf(type) >= 0)
					{
						if (child.delete())
						{
							deletedFiles++;
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * 用空对象覆盖缓存文件
	 *
	 * @param file 缓存文件名
	 */
	public void deleteFile(String file)
	{
		// Leaves the file in place holding a serialized null, so readObject returns null and
		// isReadDataCache reports false, while clearAll and getCacheSize still see the file.
		saveObject(null, file);
	}

	/**
	 * 保存缓存
	 *
	 * @param ser
	 * @param file
	 * @return
	 */
	public boolean saveObject(Serializable ser, String file)
	{
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean isSuccss = false;
		// Any existing file is deleted before writing, so a failed write leaves no old copy. The
		// result is true only if writeObject and flush both succeed.
		File data = context.getFileStreamPath(file);
		if (data.exists())
		{
			data.delete();
		}
		try
		{
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccss = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (oos != null)
				{
					oos.close();
				}
			} catch (Exception e)
			{
			}
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			} catch (Exception e)
			{
			}
		}
		return isSuccss;
	}

	/**
	 * 清空缓存(包括上述需要缓存的对象)
	 */
	public void clearAll()
	{
		// Only top-level files are checked, by name prefix; other files in the directory are kept.
		File Root = context.getFilesDir();
		if (Root != null && Root.isDirectory())
		{
			try
			{
				for (File child : Root.listFiles())
				{
					if (isCacheFile(child.getName()))
					{
						child.delete();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取缓存(包括上述需要缓存的对象)
	 */
	public long getCacheSize()
	{
		// Stays 0 if the directory is missing or any exception occurs, because the sum is assigned
		// only after the whole loop.
		long fileSizes = 0;
		try
		{
			long size = 0;
			File Root = context.getFilesDir();
			if (Root != null && Root.isDirectory())
			{
				for (File child : Root.listFiles())
				{
					if (isCacheFile(child.getName()))
					{
						size += GetFileSizeUtil.getInstance().getFileSizes(
								child);
					}
				}
				fileSizes = size;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return fileSizes;
	}

	/**
	 * 判断是否是缓存文件，需要手动添加
	 *
	 * @param fileName 文件名称
	 * @return
	 */
	private boolean isCacheFile(String fileName)
	{
		// Matching is by prefix, so a name such as DOCTOR_LIST_CACHE followed by a suffix counts.
		boolean result = false;
		if (fileName.startsWith(HOSPITAL_LIST_CACHE)
				|| fileName.startsWith(DEPARTMENT_LIST_CACHE)
				|| fileName.startsWith(MEDICAL_RECORD_LIST_CACHE)
				|| fileName.startsWith(DOCTOR_LIST_CACHE)
				|| fileName.startsWith(RELATION_DOCTORS_CACHE)
				)
		{
			result = true;
		}
		return result;
	}

	/**
	 * 删除所有与卡变动相关的缓存
	 */
	public void clearAboutCardAll()
	{
		File Root = context.getFilesDir();
		if (Root != null && Root.isDirectory())
		{
			try
			{
				for (File child : Root.listFiles())
				{
					if (isCardChangeCacheFile(child.getName()))
					{
						child.delete();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断是和卡变动相关的缓存
	 *
	 * @param fileName
	 * @return
	 */
	private boolean isCardChangeCacheFile(String fileName)
	{
		boolean result = false;
		// Only the MEDICAL_RECORD_LIST_CACHE prefix qualifies as card-related here.
		if (fileName.startsWith(MEDICAL_RECORD_LIST_CACHE))
		{
			result = true;
		}
		return result;
	}

	/**
	 * 根据文件路径删除下面文件
	 *
	 * @param dir
	 */
	private static void deleteFilesByDirectory(File dir)
	{
		// Deletes only direct children; File.delete fails on non-empty subdirectories, so those
		// remain.
		if (dir != null && dir.exists() && dir.isDirectory())
		{
			for (File item : dir.listFiles())
			{
				item.delete();
			}
		}
	}

}
