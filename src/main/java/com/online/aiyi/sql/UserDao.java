package com.online.aiyi.sql;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.online.aiyi.bean.v1.UserBean;

import java.util.List;

@Dao
public interface UserDao {

    @Insert
    void insert(UserBean... users);

    @Delete
    void delete(UserBean... users);

    @Update
    void update(UserBean... users);

    @Query("DELETE  FROM UserBean")
    void clear();

    @Query("SELECT * FROM UserBean")
    List<UserBean> getAllUsers();

    @Query("SELECT * FROM UserBean WHERE id=:id")
    UserBean getUserWithId(String id);
}
