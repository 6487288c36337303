/*
 * Holds one ORMLite helper for the "shop.db" database at version 1; init creates it and
 * getInstance returns it, so init must run first. Its generic methods find each entity's DAO from
 * the class they are given or from an entity's runtime class. Any SQLException surfaces as an
 * unchecked exception.
 */
package com.welriren.shop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welriren.shop.entity.Account;
import com.welriren.shop.entity.BannerEntity;
import com.welriren.shop.entity.MainIconEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local database (ORMLite): the logged-in Account and the cached banners and icons.
 */
public class DatabaseManager extends OrmLiteSqliteOpenHelper {

	private static DatabaseManager instance;

	private DatabaseManager(Context context) {
		super(context, "shop.db", null, 1);
	}

	public static void init(Context context) {
		// Each call replaces the instance; ShopApplication calls it once at start.
		instance = new DatabaseManager(context);
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// The three cached entity tables are created on the first open of the database.
		for (Class<?> clazz : new Class<?>[]{Account.class, BannerEntity.class, MainIconEntity.class}) {
			createTable(connectionSource, clazz);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Version 1 is the only one: there is nothing to upgrade from.
	}

	private <T> RuntimeExceptionDao<T, Object> dao(Class<T> clazz) {
		return getRuntimeExceptionDao(clazz);
	}

	/**
	 * All rows, in a list that the caller may change.
	 */
	public <T> List<T> getQueryAll(Class<T> clazz) {
		// Copied into a new ArrayList, so changes to the result do not reach the DAO's list.
		return new ArrayList<>(dao(clazz).queryForAll());
	}

	@SuppressWarnings("unchecked")
	public <T> void insert(T entity) {
		// The DAO is picked by the entity's runtime class.
		dao((Class<T>) entity.getClass()).create(entity);
	}

	public <T> void insertAll(List<T> list) {
		for (T entity : list) {
			insert(entity);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> void deleteList(List<T> list) {
		if (list.size() > 0) {
			// The DAO comes from the first element's class, so all elements must share one class.
			// An empty list is skipped because there is no element to take the class from.
			dao((Class<T>) list.get(0).getClass()).delete(list);
		}
	}

	/**
	 * Creates the entity's table if it is missing.
	 */
	public <T> void update(Class<T> clazz) {
		createTable(getConnectionSource(), clazz);
	}

	private static void createTable(ConnectionSource connectionSource, Class<?> clazz) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, clazz);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
