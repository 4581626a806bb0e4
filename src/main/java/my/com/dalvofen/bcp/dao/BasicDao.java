/*
 * Shared JDBC helpers for subclasses. Each call opens its own connection from
 * DbConnection.getConnection, runs one SQL string and closes that connection in finally, so no
 * connection state carries between calls. Reads go through getResultSet or getResultSetAsList, and
 * other statements go through saveOrUpdate or saveDisOrUpdate. SQLExceptions are caught, not
 * thrown, so callers see a failure only as a partial list, false or null.
 */
package my.com.dalvofen.bcp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import my.com.dalvofen.bcp.util.CommonUtil;
import my.com.dalvofen.bcp.util.DbConnection;

public abstract class BasicDao {

	// Doubles single quotes so a value can be placed inside an SQL string literal
	protected static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Copies every row into the list before the connection closes. With one column, each element
	 * is the bare value. Otherwise each element is an Object[] of the row, e.g. "select a, b"
	 * gives [[1,"x"],[2,"y"]]. If a failure happens mid-loop, the rows read so far are returned;
	 * if it happens before the first row, the list is empty.
	 */
	public List getResultSet(String query){
		List resultRecords=new ArrayList(0);
		ResultSet rs=null;
		PreparedStatement stmt=null;
		Connection connection=DbConnection.getConnection();
		try {
			stmt=connection.prepareStatement(query);
			rs=stmt.executeQuery();
			ResultSetMetaData rsmd=rs.getMetaData();
			while(rs.next()){
				if(rsmd.getColumnCount()==1){
					Object data=rs.getObject(1);
					resultRecords.add(data);
				}else{
					Object[] data=new Object[rsmd.getColumnCount()];
					// j runs one ahead of i because JDBC column indexes start at 1 while the array
					// starts at 0.
					int j=1;
					for(int i=0;i<data.length;i++,j++){
						data[i]=rs.getObject(j);
					}
					resultRecords.add(data);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			final String errorMessage = CommonUtil.exceptionToStringConversion(e);
			// Doubling the quotes changes only the local text passed to saveErrorLog; the
			// statement already ran with the original query.
			if(query.contains("'"))
			{
				query = query.replaceAll("'", "''");
			}
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(errorMessage, "SQL", query);
		}finally{
			try{
				// Closes the result set, then the statement, then the connection; all three are
				// skipped when the connection is null.
				if(connection !=null){
					// statement or result set may be missing when the query failed
					if(rs!=null){
						rs.close();
					}
					if(stmt!=null){
						stmt.close();
					}
					connection.close();
				}
			}catch(SQLException e){
				e.printStackTrace();
				final String errorMessage = CommonUtil.exceptionToStringConversion(e);
				if(query.contains("'"))
				{
					query = query.replaceAll("'", "''");
				}
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(errorMessage, "SQL", query);
			}
		}
		return resultRecords;
	}

	/**
	 * Returns true only when execute finishes without an SQLException. The boolean that execute
	 * returns is ignored, so a query that yields rows also counts as success.
	 */
	public boolean saveOrUpdate(String sqlQuery){
		boolean updated=false;
		Statement stmt=null;
		Connection connection=DbConnection.getConnection();
		try {
			stmt=connection.createStatement();
			stmt.execute(sqlQuery);
			updated=true;
	
		} catch (SQLException e) {
			e.printStackTrace();
			final String errorMessage = CommonUtil.exceptionToStringConversion(e);
			if(sqlQuery.contains("'"))
			{
				sqlQuery = sqlQuery.replaceAll("'", "''");
			}
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(errorMessage, "SQL", sqlQuery);
		}finally{
			try {
				if(connection !=null){
					connection.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();		
				final String errorMessage = CommonUtil.exceptionToStringConversion(e);
				if(sqlQuery.contains("'"))
				{
					sqlQuery = sqlQuery.replaceAll("'", "''");
				}
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(errorMessage, "SQL", sqlQuery);
			}
		}
		
		return updated;
	}
	
	/**
	 * Same steps and same return rule as saveOrUpdate.
	 */
	public boolean saveDisOrUpdate(String sqlQuery){
		boolean updated=false;
		Statement stmt=null;
		Connection connection=DbConnection.getConnection();
		try {

			stmt=connection.createStatement();
			stmt.execute(sqlQuery);
			updated=true;
			
		} catch (SQLException e) {
			e.printStackTrace();	
			final String errorMessage = CommonUtil.exceptionToStringConversion(e);
			if(sqlQuery.contains("'"))
			{
				sqlQuery = sqlQuery.replaceAll("'", "''");
			}
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(errorMessage, "SQL", sqlQuery);
		}finally{
			try {
				if(connection !=null){
					connection.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();	
				final String errorMessage = CommonUtil.exceptionToStringConversion(e);
				if(sqlQuery.contains("'"))
				{
					sqlQuery = sqlQuery.replaceAll("'", "''");
				}
				CommonUtil.alertBoxErrorOccured();
				CommonUtil.saveErrorLog(errorMessage, "SQL", sqlQuery);
			}
		}
		
		return updated;
	}

	/**
	 * Returns the ResultSet from executeQuery, or null when preparing or executing the query
	 * throws.
	 */
	public ResultSet getResultSetAsList(String query){
		List resultRecords=new ArrayList(0);
		ResultSet rs=null;
		PreparedStatement stmt=null;
		Connection connection=DbConnection.getConnection();
		try {
			stmt=connection.prepareStatement(query);
			rs=stmt.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
			final String errorMessage = CommonUtil.exceptionToStringConversion(e);
			if(query.contains("'"))
			{
				query = query.replaceAll("'", "''");
			}
			CommonUtil.alertBoxErrorOccured();
			CommonUtil.saveErrorLog(errorMessage, "SQL", query);
		} finally {
			try {
				// A failure to close here is only printed, with no alert or error log, unlike the
				// other methods.
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return rs;
	}
	
	
}
