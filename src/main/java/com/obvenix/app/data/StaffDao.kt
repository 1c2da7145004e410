/*
 * Room access for staff, their daily attendance and their payments, with every list filtered by
 * owner phone. Attendance is looked up by staff id and dateKey, and setAttendance replaces any row
 * whose key conflicts instead of failing.
 */
package com.obvenix.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface StaffDao {
    @Query("SELECT * FROM staff WHERE ownerPhone = :owner ORDER BY name")
    fun all(owner: String): Flow<List<StaffEntity>>

    @Query("SELECT * FROM staff WHERE id = :id")
    suspend fun byId(id: Long): StaffEntity?

    @Insert
    suspend fun insert(s: StaffEntity): Long

    @Update
    suspend fun update(s: StaffEntity)

    @Delete
    suspend fun delete(s: StaffEntity)

    @Query("SELECT * FROM attendance WHERE ownerPhone = :owner ORDER BY dateKey DESC")
    fun attendance(owner: String): Flow<List<AttendanceEntity>>

    /**
     * LIMIT 1 returns at most one row, and the result is null when that staff member has no entry
     * for the given dateKey.
     */
    @Query("SELECT * FROM attendance WHERE staffId = :staffId AND dateKey = :dateKey LIMIT 1")
    suspend fun attendanceFor(staffId: Long, dateKey: String): AttendanceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun setAttendance(a: AttendanceEntity)

    @Delete
    suspend fun deleteAttendance(a: AttendanceEntity)

    @Query("SELECT * FROM staff_payments WHERE ownerPhone = :owner ORDER BY date DESC")
    fun payments(owner: String): Flow<List<StaffPaymentEntity>>

    @Insert
    suspend fun insertPayment(p: StaffPaymentEntity): Long

    @Delete
    suspend fun deletePayment(p: StaffPaymentEntity)
}
