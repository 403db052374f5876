/*
 * Declares the iBATIS DAO contract for measurement types. Types are looked up by id, example
 * object or node, listed as an array or Integer-keyed map, and saved or deleted by id.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.measurement.MeasType;

public interface MeasTypeDao extends Dao
{

    List FindMeasTypes(MeasType type);

    MeasType[] GetMeasTypes();

    HashMap<Integer, MeasType> GetAllMeasTypes();

    int SaveMeasType(MeasType measType);

    MeasType GetMeasType(int measTypeId);

    MeasType GetMeasType(MeasType measType);

    MeasType GetMeasTypeForMeasJob(int nodeId);

    MeasType GetTrendTaskMeasType(int nodeId);

    int DeleteMeasType(int measTypeId);

}
