/*
 * Starts the JavaFX application: main configures the database connection before launching, and
 * start puts the login view from Login.fxml in the centre of one shared BorderPane. It then opens
 * a 1350x700 window with an icon and title, builds the main menu around that same pane and stage,
 * and shows it.
 */
package my.com.dalvofen.bcp;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.menu.MainMenu;
import my.com.dalvofen.bcp.util.DbConnection;

/**
 * Main application startup
 */
public class Main
  extends Application
{
  /**
   * The single root pane of the window; views are shown by replacing its centre, as start does
   * with the login view.
   */
  public static BorderPane border = new BorderPane();
  public static Stage primaryStage;
  
  @Override
  public void start(Stage primaryStage)
  {
    try
    {
      Main.primaryStage = primaryStage;
      Parent test = (Parent)FXMLLoader.load(LoginCtrl.class
        .getResource("Login.fxml"));
      Main.border.setCenter(test);
      
      Scene scene = new Scene(Main.border, 1350.0D, 700.0D);
      Image image = new Image("/img/MainLogo.png");
      primaryStage.getIcons().add(image);
      primaryStage.setTitle("Welcome to BCP");
      
      MainMenu mainMenu = new MainMenu(Main.border, primaryStage);
      
      primaryStage.setScene(scene);
      primaryStage.show();
    }
    catch (Exception e)
    {
      // A failure while building the first screen ends the application instead of showing a
      // half-built window.
      e.printStackTrace();
      Platform.exit();
    }
  }
  
  public static void main(String[] args)
  {
    // Runs before launch so the database setup is done before any view loads.
    DbConnection.configure();
    launch(args);
  }
}
