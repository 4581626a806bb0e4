/*
 * Pairs an FXML view name with the class whose getResource resolves it; MenuHandler reads both
 * when a menu item fires.
 */
package my.com.dalvofen.bcp.menu;

public class MenuBean 
{
	private String targetView; // fxml name
	private Class<?> clazz; // controller's class
	
	
	
	public MenuBean(String targetView, Class<?> clazz) 
	{
		this.targetView = targetView;
		this.clazz=clazz;
	}
	
	public String getTargetView() 
	{
		return targetView;
	}
	public void setTargetView(String targetView) 
	{
		this.targetView = targetView;
	}
	public Class<?> getClazz() 
	{
		return clazz;
	}
	public void setClazz(Class<?> clazz) 
	{
		this.clazz = clazz;
	}

}
