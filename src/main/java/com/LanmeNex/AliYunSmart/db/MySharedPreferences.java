/*
 * Persists app settings and cached entities in one private SharedPreferences file. Primitive
 * values are stored natively, lists and maps as Gson JSON strings, and single entity objects as
 * Base64 text of Java serialization. A key must therefore be read back with the getter that
 * matches the setter that wrote it, since the JSON and serialized formats are not interchangeable.
 * Callers normally get the shared instance through getInstance, whose constructor opens the file
 * and creates one Editor; every setter and remover commits immediately through that Editor.
 */
package com.LanmeNex.AliYunSmart.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.LanmeNex.AliYunSmart.entity.DeviceEntity;
import com.LanmeNex.AliYunSmart.entity.HomeEntity;
import com.LanmeNex.AliYunSmart.entity.LoginBindEntity;
import com.LanmeNex.AliYunSmart.entity.MenuDeviceEntity;
import com.LanmeNex.AliYunSmart.entity.OTADevieEntity;
import com.LanmeNex.AliYunSmart.entity.PlaceEntity;
import com.LanmeNex.AliYunSmart.entity.TimerEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class MySharedPreferences {
	
	private Context mcontext;	
	/**
	 * Created on the first getInstance call; later calls return this object and ignore the context
	 * they pass.
	 */
	private static MySharedPreferences instance = null;

	public static MySharedPreferences getInstance(Context mcontext) {
		if (null == instance) {
			instance = new MySharedPreferences(mcontext);
		}
		return instance;
	}
	
	/**
	 * Because the preferences and editor fields are static, each construction, including a direct
	 * call to this public constructor, replaces them for every instance.
	 */
	public MySharedPreferences(Context context){
		mcontext = context;
		sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
		// A single Editor is reused for all writes; since each write ends with commit, changes are
		// flushed synchronously before the setter returns.
		spEdit= sharedPreferences.edit();
	}
	
	/**
	 * Name of the preferences file on disk; renaming it leaves previously stored values in the old
	 * file, where these methods no longer see them.
	 */
	private static final String SP_NAME = "QutigerLink";
	private static SharedPreferences sharedPreferences = null;
	private static SharedPreferences.Editor spEdit = null;

	/**
	 * Used as the getString fallback, so a missing key yields an empty string rather than null;
	 * the null checks in the object getters therefore pass for absent keys and the empty string
	 * goes on to be parsed.
	 */
	private String defaultString = "";
	private boolean defaultBoolean = false;
	private Integer defaultInt = 0;
	private Long defaultLong = 0L;
	private float defaultFloat = 0;
	/**
	 * This and the null default fields below are returned only when sharedPreferences is null;
	 * they are never assigned, so those paths return null.
	 */
	private HomeEntity homeEntity = null;
	private PlaceEntity placeEntity = null;
	private Set<String> defaultSet =  null;
	private TreeSet<DeviceEntity> defaultDeviceEntitySet = null;
	private List<String> defaultStringList = null;
	private List<Boolean> defaultBooleanList = null;
	private List<TimerEntity> defaultTimerList = null;
	private List<DeviceEntity> defaultDeviceEntityList = null;
	private List<PlaceEntity> defaultPlaceEntityList = null;
	private DeviceEntity defaultDeviceEntity = null;
	private MenuDeviceEntity defaultMenuDeviceEntity = null;
	private LoginBindEntity defaultLoginBindEntity = null;
	private TreeMap<String, DeviceEntity> defaultTreeMap =  null;
	private TreeMap<String, Integer> defaultPlaceIndexMap = null;
    private List<Integer> defaultIntList = null;

	/**
	 * Java-serializes obj and Base64-encodes the bytes. The object graph must be Serializable;
	 * otherwise writeObject throws an IOException, which is caught, and an empty string is
	 * returned and stored. A null obj serializes to a null marker that reads back as null.
	 */
	private String object2String(Object obj) {
		String objectString = "";

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream;
		try {
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(obj);

			byte[] byteArr = byteArrayOutputStream.toByteArray();
			// Base64.DEFAULT adds line breaks every 76 characters; decode with the same flag
			// accepts them, so the round trip is exact.
			objectString = new String(Base64.encode(byteArr, Base64.DEFAULT));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return objectString;
	}

	/**
	 * Inverse of object2String. For an absent key the input is "", which decodes to zero bytes, so
	 * the ObjectInputStream constructor fails, the exception is caught, and null is returned. Text
	 * that is not valid Base64 makes decode throw IllegalArgumentException before the try, so that
	 * exception reaches the caller.
	 */
	private Object string2Object(String objectString) {
		byte[] mobileBytes = Base64.decode(objectString.getBytes(),
				Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				mobileBytes);

		ObjectInputStream objectInputStream;
		try {
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			Object object= objectInputStream.readObject();
			objectInputStream.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Removes every key in the file, including keys written through other code that shares this
     * file name.
     */
    public void clearSp(){
    	if(null != spEdit){
    		spEdit.clear();
			spEdit.commit();
    	}
    }
 
    public boolean getBooleanValue(String key,boolean defaultValue){
    	if(null != sharedPreferences){
			defaultValue=sharedPreferences.getBoolean(key, defaultValue);
    	}
		return defaultValue;
    } 
    
    /**
     * For a missing key, getString returns "" and Gson parses empty input as null, so the result
     * is null rather than an empty list. A key that holds JSON such as [true,false] gives a
     * two-element list.
     */
    public List<Boolean> getBooleanlist(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<List<Boolean>>() {
						}.getType());
			}
		}
		return defaultBooleanList;
	}
    
    /**
     * Expects a value written by setDeviceEntity; a key written by the JSON-based setters is not
     * valid Base64 serialization and yields null or a decode exception. A serialized object of
     * another class makes the cast throw ClassCastException.
     */
    public DeviceEntity getDeviceEntity(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				DeviceEntity DeviceEntity = (DeviceEntity) string2Object(dataString);
				return DeviceEntity;
			}
		}
		return defaultDeviceEntity;
	}
    
    public List<DeviceEntity> getDeviceEntityList(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<List<DeviceEntity>>() {
						}.getType());
			}
		}
		return defaultDeviceEntityList;
	}
    
    public float getFloatValue(String key){
    	if(null != sharedPreferences){
    		return sharedPreferences.getFloat(key, defaultFloat);
    	}
    	return defaultFloat;
    }
    
    public HomeEntity getHomeEntity(String key){
    	if(null != sharedPreferences){
    		String dataString=sharedPreferences.getString(key, defaultString);
    		if(null != dataString){
				return (HomeEntity) string2Object(dataString);
    		}
    	}
    	return homeEntity;
    }
    
    public Integer getIntValue(String key){
    	if(null != sharedPreferences){
    		return sharedPreferences.getInt(key, defaultInt);
    	}
    	return defaultInt;
    }
    
    public List<Integer> getIntlist(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<List<Integer>>() {
						}.getType());
			}
		}
		return defaultIntList;
	}
    
    public LoginBindEntity getLoginBindEntity(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				LoginBindEntity LoginBindEntity = (LoginBindEntity) string2Object(dataString);
				return LoginBindEntity;
			}
		}
		return defaultLoginBindEntity;
	}
    
    public Long getLongValue(String key){
    	if(null != sharedPreferences){
    		return sharedPreferences.getLong(key, defaultLong);
    	}
    	return defaultLong;
    }
       
    public MenuDeviceEntity getMenuDeviceEntity(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				MenuDeviceEntity MenuDeviceEntity = (MenuDeviceEntity) string2Object(dataString);
				return MenuDeviceEntity;
			}
		}
		return defaultMenuDeviceEntity;
	}
    
    /**
     * Unlike the other list getters, this one has no default field and returns null directly when
     * sharedPreferences is null.
     */
    public List<OTADevieEntity> getOtaDeviceEntityList(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<List<OTADevieEntity>>() {
						}.getType());
			}
		}
		return null;
	}
    
    
    public PlaceEntity getPlaceEntity(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				return (PlaceEntity) string2Object(dataString);
			}
		}
		return placeEntity;
	}
    
    public List<PlaceEntity> getPlaceEntityList(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<List<PlaceEntity>>() {
						}.getType());
			}
		}
		return defaultPlaceEntityList;
	}
    
    /**
     * The TreeMap type token makes Gson build a TreeMap, so the returned entries are ordered by
     * their String keys.
     */
    public TreeMap<String, Integer> getPlaceIndexMap(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<TreeMap<String, Integer>>() {
						}.getType());
			}
		}
		return defaultPlaceIndexMap;
	}
    
    public String getStringValue(String key){
    	if(null != sharedPreferences){
    		return sharedPreferences.getString(key, defaultString);
    	}
    	return defaultString;
    }
    
    public List<String> getStringlist(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<List<String>>() {
						}.getType());
			}
		}
		return defaultStringList;
	}
    
    public List<TimerEntity> getTimerlist(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson.fromJson(dataString,
						new TypeToken<List<TimerEntity>>() {
						}.getType());
			}
		}
		return defaultTimerList;
	}
    
    /**
     * DeviceEntity values here go through Gson, while getDeviceEntity uses Java serialization. The
     * two formats cannot read each other's keys.
     */
    public TreeMap<String,DeviceEntity> getTreeMap(String key) {
		if (null != sharedPreferences) {
			String dataString = sharedPreferences.getString(key, defaultString);
			if (null != dataString) {
				Gson gson = new Gson();
				return gson
						.fromJson(
								dataString,
								new TypeToken<TreeMap<String, DeviceEntity>>() {
								}.getType());
			}
		}
		return defaultTreeMap;
	}
    
	/**
	 * Removes only the fixed key countryId and commits at once.
	 */
	public void removeCountry() {
		if (null != spEdit) {
			spEdit.remove("countryId");
			spEdit.commit();
		}
	}
 
    public void setBooleanValue(String key,boolean value){
    	if(null != spEdit){
			spEdit.putBoolean(key, value);
			spEdit.commit();
    	}
    } 
    
    /**
     * Gson writes a null list as the text null, which reads back as null; an empty list is stored
     * as [] and reads back as an empty list.
     */
    public void setBooleanlist(String key, List<Boolean> list) {
		if (null != spEdit) {
			Gson gson = new Gson();
			String dataString = gson.toJson(list);
			spEdit.putString(key, dataString);
			spEdit.commit();
		}
	}
    
    /**
     * Stores the entity as Base64 serialized bytes; if serialization fails, an empty string is
     * stored, which getDeviceEntity then reads as null.
     */
    public void setDeviceEntity(String key,DeviceEntity DeviceEntity){
    	if(null != spEdit){
    		String dataString=object2String(DeviceEntity);
    		spEdit.putString(key, dataString);
    		spEdit.commit();
    	}
    }
    
    public void setDeviceEntityList(String key, List<DeviceEntity> list) {
		if (null != spEdit) {
			Gson gson = new Gson();
			String dataString = gson.toJson(list);
			spEdit.putString(key, dataString);
			spEdit.commit();
		}
	}
    
    public void setFloatValue(String key,float value){
    	if(null != spEdit){
    		spEdit.putFloat(key, value);
    		spEdit.commit();
    	}
    }
    
    public void setHomeEntity(String key,HomeEntity homeEntity){
    	if(null != spEdit){
    		String dataString=object2String(homeEntity);
    		spEdit.putString(key, dataString);
    		spEdit.commit();
    	}
    }
    
    /**
     * The Integer parameter is unboxed for putInt, so passing null throws NullPointerException
     * before anything is written.
     */
    public void setIntValue(String key,Integer value){
    	if(null != spEdit){
    		spEdit.putInt(key, value);
    		spEdit.commit();
    	}
    }
    
    public void setIntlist(String key, List<Integer> list) {
		if (null != spEdit) {
			Gson gson = new Gson();
			String dataString = gson.toJson(list);
			spEdit.putString(key, dataString);
			spEdit.commit();
		}
	}
    
    public void setLoginBindEntity(String key,LoginBindEntity LoginBindEntity){
    	if(null != spEdit){
    		String dataString=object2String(LoginBindEntity);
    		spEdit.putString(key, dataString);
    		spEdit.commit();
    	}
    }
    
    /**
     * As with setIntValue, a null Long is unboxed and throws NullPointerException.
     */
    public void setLongValue(String key,Long value){
    	if(null != spEdit){
    		spEdit.putLong(key, value);
    		spEdit.commit();
    	}
    }
    
    public void setMenuDeviceEntity(String key,MenuDeviceEntity MenuDeviceEntity){
    	if(null != spEdit){
    		String dataString=object2String(MenuDeviceEntity);
    		spEdit.putString(key, dataString);
    		spEdit.commit();
    	}
    }
    
    public void setOtaDeviceEntityList(String key, List<OTADevieEntity> list) {
		if (null != spEdit) {
			Gson gson = new Gson();
			String dataString = gson.toJson(list);
			spEdit.putString(key, dataString);
			spEdit.commit();
		}
	}
    
    public void setPlaceEntity(String key,PlaceEntity PlaceEntity){
    	if(null != spEdit){
    		String dataString=object2String(PlaceEntity);
    		spEdit.putString(key, dataString);
    		spEdit.commit();
    	}
    }
    
    public void setPlaceEntityList(String key,List<PlaceEntity> list){
    	if(null != spEdit){
    		Gson gson = new Gson();
    		String dataString = gson.toJson(list);
    		spEdit.putString(key, dataString);
    		spEdit.commit();
    	}
    }
    
    /**
     * The TreeMap is written as a JSON object; getPlaceIndexMap rebuilds it as a TreeMap, so key
     * order is restored from the String keys, not from the stored order.
     */
    public void setPlaceIndexMap(String key,TreeMap<String,Integer> indexMap){
    	if(null != spEdit){
    		Gson gson = new Gson();
    		String dataString = gson.toJson(indexMap);
    		spEdit.putString(key, dataString);
    		spEdit.commit();
    	}
    }
   
    /**
     * On Android, putString with a null value removes the key, after which getStringValue returns
     * the empty-string default.
     */
    public void setStringValue(String key,String value){
    	if(null != spEdit){
    		spEdit.putString(key, value);
    		spEdit.commit();
    	}
    }    

    public void setStringlist(String key, List<String> list) {
		if (null != spEdit) {
			Gson gson = new Gson();
			String dataString = gson.toJson(list);
			spEdit.putString(key, dataString);
			spEdit.commit();
		}
	}
    
    public void setTimerlist(String key, List<TimerEntity> list) {
		if (null != spEdit) {
			Gson gson = new Gson();
			String dataString = gson.toJson(list);
			spEdit.putString(key, dataString);
			spEdit.commit();
		}
	}
    
    /**
     * Each DeviceEntity is converted field by field to JSON, so only the fields Gson can handle
     * survive; this is a different format from setDeviceEntity's serialized bytes.
     */
    public void setTreeMap(String key, TreeMap<String,DeviceEntity> treeMap){
    	if(null != spEdit){
    		Gson gson = new Gson();
    		String dataString = gson.toJson(treeMap);
			spEdit.putString(key, dataString);
			spEdit.commit();
    	}
    }
 

	/**
	 * Orders devices by comparing their getIotId values, for example to sort a set or list of
	 * DeviceEntity. If the first entity's id is null, compareTo throws NullPointerException.
	 * Because this is a non-static inner class, creating it needs an enclosing MySharedPreferences
	 * instance.
	 */
	public class DeviceIdComparator implements Comparator<DeviceEntity> {
		@Override
		public int compare(DeviceEntity entity, DeviceEntity otherEntity) {
			return entity.getIotId().compareTo(otherEntity.getIotId());
		}
	}
}
