/*
 * Handles a menu item click by loading the FXML view named in its MenuBean and putting it in a new
 * 1350 by 700 scene on the primary stage. The new layout is a BorderPane with the view in the
 * center and a VBox on top that receives a fresh MenuBar from MainMenu, except when the clicked
 * item's text is Logout.
 */
package my.com.dalvofen.bcp.menu;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class MenuHandler implements EventHandler<ActionEvent> 
{
	private BorderPane pane; // hold the pane
	private Parent root;
	private Stage primaryStage;
	private MenuBean menuBean;
	
	public MenuHandler(BorderPane pane, Parent root, Stage primaryStage) {
		this.pane=pane;
		this.root = root;
		this.primaryStage=primaryStage;
	}
	public MenuHandler(BorderPane pane, MenuBean menuBean, Stage primaryStage) {
		this.pane=pane;
		this.menuBean=menuBean;
		this.primaryStage=primaryStage;
	}
	@Override
	public void handle(ActionEvent event) {
		
		// On a load failure the stack trace is printed and the method returns, so the stage keeps
		// its current scene.
		try {
			root = (Parent) FXMLLoader.load(menuBean.getClazz().getResource(menuBean.getTargetView()));
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		// the login screen is shown without the menu bar
		boolean isLogoutAction = (event.getSource() != null 
				&& event.getSource() instanceof MenuItem
				&& "Logout".equals(((MenuItem)event.getSource()).getText()));
		
		BorderPane border = new BorderPane();

		VBox hbox = new VBox();
		border.setTop(hbox);
		border.setStyle("-fx-pref-width: 50.0px;");
		
		VBox vbox = new VBox();
		border.setCenter(root);
		
		Scene scene = new Scene(border, 1350, 700);

		primaryStage.setTitle("Welcome to BCP");
		
		MainMenu mainMenu = new MainMenu(border, primaryStage);
		MenuBar menuBar = new MenuBar();
		
		menuBar.setStyle("-fx-pref-width: 50.0px;");
		
		try 
		{
			// If building the menus fails, the error is printed and the scene is still shown with
			// an empty menu bar.
			menuBar.getMenus().addAll(mainMenu.getAllMenus());
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		if(!isLogoutAction) {
			hbox.getChildren().addAll(new Node[]{menuBar});
		}
		
		primaryStage.setScene(scene);
		primaryStage.show();
	}
	
}
