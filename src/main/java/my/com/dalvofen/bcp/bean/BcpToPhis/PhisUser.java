package my.com.dalvofen.bcp.bean.BcpToPhis;

/**
 * The BcpToPhis mirror of User: the same ph_sec_user columns as string properties.
 */
public class PhisUser {
}
