/*
 * Builds the application's menu: one top-level Menu shown only as an image, holding five items
 * (Entry, Verification & Posting, Stock Summary Report, Medication Chart, Logout). Each item gets
 * a MenuHandler carrying a MenuBean that names an FXML view and the controller class used to
 * locate it, plus the pane and stage given to the constructor. Clicking an item makes MenuHandler
 * load that view into a new scene, and that handler builds a fresh MainMenu for the new scene, so
 * the menus are recreated on every navigation.
 */
package my.com.dalvofen.bcp.menu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import my.com.dalvofen.bcp.bcpentry.BCPEntryListCtrl;
import my.com.dalvofen.bcp.login.LoginCtrl;
import my.com.dalvofen.bcp.medicationchart.MedicationChartListCtrl;
import my.com.dalvofen.bcp.stocksummary.StockSummaryListCtrl;
import my.com.dalvofen.bcp.verification.VerificationAndPostingListCtrl;

public class MainMenu 
{
	/**
	 * Pane and stage are only passed on to each item's MenuHandler; MainMenu itself never changes
	 * them.
	 */
	private BorderPane pane; 
	private Stage primaryStage;
	
	public MainMenu(BorderPane pane, Stage primaryStage) {
		
		this.pane=pane;
		this.primaryStage = primaryStage;
	}

	public Collection<Menu> getAllMenus() throws IOException
	{
		// Starts with capacity zero and holds exactly one Menu when returned; callers add all of
		// it to a MenuBar.
		Collection<Menu> collection = new ArrayList<Menu>(0);
		
		// Image paths are classpath-absolute because of the leading slash; the top menu shows this
		// graphic scaled to 55 by 25 pixels instead of any text.
		Image mainMenu = new Image(getClass().getResource("/img/mainmenu-btn1.jpg").toExternalForm());
		ImageView mainMenuView = new ImageView(mainMenu);
		mainMenuView.setFitWidth(55);
		mainMenuView.setFitHeight(25);
		Menu bcpEntryMenu=new Menu();
		bcpEntryMenu.setGraphic(mainMenuView);
		collection.add(bcpEntryMenu);
		
		
		// Each icon needs its own ImageView because a JavaFX node can sit in only one parent at a
		// time; every submenu icon is scaled to 15 by 15.
		Image submenuEntry = new Image(getClass().getResource("/img/submenu-entry.png").toExternalForm());
		ImageView submenuEntryView = new ImageView(submenuEntry);
		submenuEntryView.setFitWidth(15);
		submenuEntryView.setFitHeight(15);
		
		Image submenuStocksummary = new Image(getClass().getResource("/img/submenu-stocksummary.png").toExternalForm());
		ImageView submenuStocksummaryView = new ImageView(submenuStocksummary);
		submenuStocksummaryView.setFitWidth(15);
		submenuStocksummaryView.setFitHeight(15);
		
		Image submenuVerification = new Image(getClass().getResource("/img/submenu-verification.png").toExternalForm());
		ImageView submenuVerificationView = new ImageView(submenuVerification);
		submenuVerificationView.setFitWidth(15);
		submenuVerificationView.setFitHeight(15);
		
		Image submenuMedicationchart = new Image(getClass().getResource("/img/submenu-medicationchart.png").toExternalForm());
		ImageView submenuMedicationchartView = new ImageView(submenuMedicationchart);
		submenuMedicationchartView.setFitWidth(15);
		submenuMedicationchartView.setFitHeight(15);
		
		Image submenuLogout = new Image(getClass().getResource("/img/submenu-logout.png").toExternalForm());
		ImageView submenuLogoutView = new ImageView(submenuLogout);
		submenuLogoutView.setFitWidth(15);
		submenuLogoutView.setFitHeight(15);
		
		
		MenuItem bcpEntry=new MenuItem("Entry");
		bcpEntry.setGraphic(submenuEntryView);
		bcpEntryMenu.getItems().add(bcpEntry);
		
		// The FXML name is relative, so it is resolved against the package of the given controller
		// class when MenuHandler loads it.
		MenuBean menuBeanBCPEntryListCtrl = new MenuBean("BCPEntryList.fxml",BCPEntryListCtrl.class);
		bcpEntry.setOnAction(new MenuHandler(pane, menuBeanBCPEntryListCtrl, primaryStage));
		
		
		MenuItem verificationAndPosting = new MenuItem("Verification & Posting");
		verificationAndPosting.setGraphic(submenuVerificationView);
		bcpEntryMenu.getItems().add(verificationAndPosting);
		
		MenuBean menuBeanVerificationAndPostingListCtrl = new MenuBean("VerificationAndPosting.fxml",VerificationAndPostingListCtrl.class);
		verificationAndPosting.setOnAction(new MenuHandler(pane, menuBeanVerificationAndPostingListCtrl, primaryStage));
		
		
		MenuItem stockSummary = new MenuItem("Stock Summary Report");
		stockSummary.setGraphic(submenuStocksummaryView);
		bcpEntryMenu.getItems().add(stockSummary);
		
		MenuBean menuBeanStockSummaryListCtrl = new MenuBean("StockSummary.fxml",StockSummaryListCtrl.class);
		stockSummary.setOnAction(new MenuHandler(pane, menuBeanStockSummaryListCtrl, primaryStage));
		
		

		MenuItem medicationChart = new MenuItem("Medication Chart");
		medicationChart.setGraphic(submenuMedicationchartView);
		bcpEntryMenu.getItems().add(medicationChart);
		
		MenuBean menuBeanMedicationChartListCtrl = new MenuBean("MedicationChartList.fxml",MedicationChartListCtrl.class); 
		medicationChart.setOnAction(new MenuHandler(pane, menuBeanMedicationChartListCtrl, primaryStage));
		
		
		// The label must stay exactly "Logout": MenuHandler compares the clicked item's text to
		// this string to decide whether to leave the menu bar off.
		MenuItem menuExit = new MenuItem("Logout");
		menuExit.setGraphic(submenuLogoutView);
		bcpEntryMenu.getItems().add(menuExit);
		
		MenuBean menuBeanLoginCtrl = new MenuBean("Login.fxml",LoginCtrl.class);
		menuExit.setOnAction(new MenuHandler(pane, menuBeanLoginCtrl, primaryStage));
		
		return collection;
	}
	
}
