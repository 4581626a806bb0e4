/*
 * A JavaFX text field that, as the user types, lists suggestions in a context menu below itself,
 * taken either from a sorted in-memory set or from PostgreSQL full-text searches over drugs and
 * prescribers. Each setOnAction... method installs its own text, focus and key listeners on a new
 * popup, so which of them is called after construction decides how the field behaves. Picking a
 * drug suggestion sets this field's id to the drug's sequence number from the name map, copies id
 * and text onto the linked drug_auto field, and passes the row to an entry or verification
 * controller. The name-to-seqno map is loaded when the field is constructed and is used by every
 * mode for ids and for TAB validation.
 */
package my.com.dalvofen.bcp.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

import my.com.dalvofen.bcp.bcpentry.BCPEntryListCtrl;
import my.com.dalvofen.bcp.bean.Patients;
import my.com.dalvofen.bcp.medicationchart.MedicationChartListCtrl;
import my.com.dalvofen.bcp.verification.VerificationAndPostingListCtrl;

public class AutoCompleteTextField extends TextField{
	
	private SortedSet<String> entries;
    /**
     * Static, so every instance shares the set stored by the last setOnAction_mar call.
     */
    private static SortedSet<String> mar_entries;
    private ContextMenu entriesPopup;

    /**
     * Built during construction: drugSeqnoList() finds this field still null and runs its query,
     * so each new instance queries the database once.
     */
    private Map<String, String> drugSeqnoList=drugSeqnoList();
    private Button btn;
    private GridPane gridPaneDynamic;
    private List components;
    private AutoCompleteTextField drug_auto ;
    
    private LinkedList<String> drugs;
    private LinkedList<String> prescriberList;
    
    /**
     * Set true when a suggestion is picked or the text passes the mode's length limit; while it is
     * true the drug listeners do not query the database.
     */
    public Boolean isSelected=false;
    private int rowIndex;
    private Boolean isDefault;
    
    /**
     * Static like mar_entries; the last setOnAction_mar call sets it for all instances.
     */
    static MedicationChartListCtrl medicationChartListCtrl;
    
    private Patients patient;
    
    /**
     * Matching is by upper-cased prefix, so the set only finds entries that are stored in upper
     * case.
     */
    public AutoCompleteTextField(SortedSet entries) {
        super();
        this.entries = entries;
        this.entriesPopup = new ContextMenu();
        this.textProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observableValue, String s, String s2) {
				if (getText().length() == 0) {
					entriesPopup.hide();
				} else {
					// all entries starting with the typed (upper-cased) prefix
					LinkedList<String> searchResult = new LinkedList<String>();
					searchResult.addAll(entries.subSet(getText().toUpperCase(),
							getText().toUpperCase() + Character.MAX_VALUE));
					// Checks the whole set rather than the match list, so an empty menu still
					// appears when nothing matches the prefix.
					if (entries.size() > 0) {
						populatePopup(searchResult, 0);
						if (!entriesPopup.isShowing()) {
							entriesPopup.show(AutoCompleteTextField.this, Side.BOTTOM, 0, 0);
						}
					} else {
						entriesPopup.hide();
					}
				}
			}
        });

        // Runs on every focus change, both gaining and losing focus, so the popup closes each
        // time.
        this.focusedProperty().addListener(new ChangeListener<Boolean>() {
			public void changed(ObservableValue<? extends Boolean> observableValue, Boolean aBoolean, Boolean aBoolean2) {
				entriesPopup.hide();
			}
        });

    }
    
    /**
     * Registers no listeners and creates no popup; one of the setOnAction... methods must be
     * called before the field offers suggestions.
     */
    public AutoCompleteTextField() {
        super();

    }

   

    public SortedSet<String> getEntries() {
        return entries;
    }
    
	/**
	 * Builds at most seven items from the front of searchResult. The rowIndex parameter, not the
	 * field, is what the item handlers pass to the controller.
	 */
	private void populatePopup(List<String> searchResult, int rowIndex) {
		List<CustomMenuItem> menuItems = new LinkedList<CustomMenuItem>();
		int maxEntries = 7;
		String drugName = "";

		double charCount = 0;
		int count = Math.min(searchResult.size(), maxEntries);
		
		// widest entry decides the label width
		for (int i = 0; i < count; i++) {
			String result = searchResult.get(i);
			Text text = new Text(result);
			text.applyCss();
			if (charCount < text.getLayoutBounds().getWidth()) {
				charCount = text.getLayoutBounds().getWidth();
			}
		}
		// Every label gets the widest measured width plus 10, so the items line up; widths of 80
		// and 120 give 130 for each label.
		charCount = (charCount + 10);
		for (int i = 0; i < count; i++) {

			String result = searchResult.get(i);
			drugName = searchResult.get(i);
			Label entryLabel = new Label(result.trim());
			entryLabel.setPrefWidth(charCount);
			CustomMenuItem item = new CustomMenuItem(entryLabel, true);
			item.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {

					// setText below re-enters the text listener; with isSelected true, that pass
					// does not query the drug list again.
					isSelected=true;
					setText(result);
					// Names missing from the map leave the id null.
					setId(drugSeqnoList.get(result));
					entriesPopup.hide();
					try {
						if(drug_auto!=null){
						BCPEntryListCtrl bCPEntryListCtrl= new BCPEntryListCtrl();
                        System.out.println("DrugSeqno --->"+getId());
						drug_auto.setId(getId());
						drug_auto.setText(getText());
						bCPEntryListCtrl.onChangeDrug(rowIndex, drug_auto, btn, gridPaneDynamic, components,patient);
						}

					} catch (SQLException e) {
						e.printStackTrace();
					}
			}
			});
			menuItems.add(item);
		}
		// When exactly one suggestion is left, drugName holds it. If it is a known drug and
		// drug_auto already shows that exact text, the row is updated without a click.
		if (count == 1) {
			if (drugSeqnoList.containsKey(drugName)) {
				if (drug_auto != null && drug_auto.getText().toString().equals(drugName)) {
					try {
						if (drug_auto != null) {
							BCPEntryListCtrl bCPEntryListCtrl = new BCPEntryListCtrl();
							setId(drugSeqnoList.get(drugName));
							System.out.println("DrugSeqno --->" + getId());
							drug_auto.setId(getId());
							drug_auto.setText(getText());
							bCPEntryListCtrl.onChangeDrug(rowIndex, drug_auto, btn, gridPaneDynamic, components,
									patient);
						}

					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
			}
		}

		entriesPopup.getItems().clear();
		entriesPopup.getItems().addAll(menuItems);

	}
	
	/**
	 * Works like populatePopup but shows up to five items, sets no label widths, and sends
	 * selections to the verification controller.
	 */
	private void populatePopupDefault(List<String> searchResult, int rowIndex) {
		List<CustomMenuItem> menuItems = new LinkedList<CustomMenuItem>();
		int maxEntries =5;
		String drugName = "";

		int count = Math.min(searchResult.size(), maxEntries);
		
		for (int i = 0; i < count; i++) {

			String result = searchResult.get(i);
			Label entryLabel = new Label(result);
			drugName = searchResult.get(i);
			CustomMenuItem item = new CustomMenuItem(entryLabel, true);
			
			
			item.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {
					isSelected=true;
					setText(result);
					setId(drugSeqnoList.get(result));
					entriesPopup.hide();
					try {
						if(drug_auto!=null){
							VerificationAndPostingListCtrl verificationAndPostingListCtrl= new VerificationAndPostingListCtrl();
                         System.out.println("DrugSeqno --->"+getId());
						drug_auto.setId(getId());
						drug_auto.setText(getText());
						verificationAndPostingListCtrl.onChangeDrug(rowIndex, drug_auto, btn, gridPaneDynamic, components,patient);
						}

					} catch (SQLException e) {
						e.printStackTrace();
					}
			}
			});
			menuItems.add(item);

			// Inside the loop, but with count equal to 1 the loop body runs once, so this check
			// runs after the only item has been added.
			if (count == 1) {

				if (drugSeqnoList.containsKey(drugName)) {
					if (drug_auto != null && drug_auto.getText().toString().equals(drugName)) {
						try {
							if (drug_auto != null) {
								VerificationAndPostingListCtrl verificationAndPostingListCtrl = new VerificationAndPostingListCtrl();
								setId(drugSeqnoList.get(drugName));
								System.out.println("DrugSeqno --->" + getId());
								drug_auto.setId(getId());
								drug_auto.setText(getText());
								verificationAndPostingListCtrl.onChangeDrug(rowIndex, drug_auto, btn, gridPaneDynamic, components,
										patient);
							}

						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
				}
			}
		}

		entriesPopup.getItems().clear();
		entriesPopup.getItems().addAll(menuItems);

	}

	
	/**
	 * Replaces the drugs field with fresh results and returns it. If the query throws, the stack
	 * trace is printed and the list is returned empty or with only the rows read so far.
	 */
	public  LinkedList <String> drugs (String drugName){
		  ResultSet rs;
		  
		try {
			drugs = new LinkedList<String>();
			if (drugName.contains(" ")) {
				// Every space becomes a backtick before the prefix marker is appended; "para cet"
				// becomes "para`cet:*".
				drugName = drugName.replace(" ", "`");
			}
			String term = quoteLiteral(drugName + ":*");
			// Takes active drugs of type GL or PN whose drug name, trade name or generic
			// description ranks above zero against the prefix query. The LEFT JOIN keeps drugs
			// that have no generic name, which can then match on drug or trade name.
			String query = " SELECT D.DRUG_SEQNO ,d.drug_name FROM PHISPROD.PH_DRUGS D "
					+" LEFT JOIN PH_GENERIC_NAMES GN ON D.GENERIC_NAME_SEQNO=GN.GENERIC_SEQNO "
	                +"  WHERE d.active_flag = 'A' AND (D.DRUG_TYPE='GL' OR D.DRUG_TYPE='PN') and "
					+ " (ts_rank_cd(to_tsvector(D.DRUG_NAME), to_tsquery(" + term + ")) > 0 "
					+ " OR ts_rank_cd(to_tsvector(D.TRADE_NAME), to_tsquery(" + term + ")) "
					+ " > 0  OR ts_rank_cd(to_tsvector(GN.GENERIC_DESC), to_tsquery(" + term + ")) "
					+ " > 0)";
			System.out.println(query);
			rs = DbConnection.getResultSet(query);
			while (rs.next()) {
				this.drugs.add(rs.getString("drug_name"));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return drugs;
}
	
	/**
	 * Queries only while the map is null or empty, so later calls return the cached map; a query
	 * that returns no rows is tried again on the next call. Inactive drugs are included, and when
	 * a drug name repeats, the row read last sets its seqno.
	 */
	public  Map<String, String> drugSeqnoList (){
		if(this.drugSeqnoList==null||this.drugSeqnoList.size()==0){
		  ResultSet rs;
		  this.drugSeqnoList= new HashMap<String, String>();
		  try {
			  String query="select drug_seqno, drug_name from ph_drugs order by drug_name asc ";
			  System.out.println(query);
				rs = DbConnection.getResultSet(query);
				while (rs.next()) {
					this.drugSeqnoList.put(rs.getString("drug_name"),rs.getString("drug_seqno"));
				}

		 }catch(Exception ex)	{
			      ex.printStackTrace();
			   }
		}
		   System.out.println("Drug Seqno size --->"+this.drugSeqnoList.size());
		   return this.drugSeqnoList;
	}
	
	/**
	 * Stores the row context that the popup handlers pass to the entry controller, then installs
	 * the drug-entry listeners. Each call adds listeners on top of earlier ones, so call it once
	 * per field.
	 */
	public void setOnAction(int rowIndex, AutoCompleteTextField drug_auto, Button btn, GridPane gridPaneDynamic,
			List components, SortedSet entries, Patients patient) {
		
		this.rowIndex=rowIndex;
		this.drug_auto=drug_auto;
		this.btn=btn;
		this.gridPaneDynamic=gridPaneDynamic;
		this.components=components;
		this.entries=entries;
		this.patient=patient;

		setOnActionForDrug( entries,rowIndex);
	}
	
	/**
	 * Same as the other overload, but also stores isDefault and installs the verification-mode
	 * listeners.
	 */
	public void setOnAction(int rowIndex, AutoCompleteTextField drug_auto, Button btn, GridPane gridPaneDynamic,
			List components, SortedSet entries,Boolean isDefault,Patients patient) {
		
		this.rowIndex=rowIndex;
		this.drug_auto=drug_auto;
		this.btn=btn;
		this.gridPaneDynamic=gridPaneDynamic;
		this.components=components;
		this.entries=entries;
		this.isDefault=isDefault;
		this.patient=patient;

		setOnActionForDrugDefault( entries,rowIndex);
	}
	
	
	/**
	 * A new popup replaces the field's old one, so listeners added by an earlier mode still point
	 * at whatever popup the field holds when they fire.
	 */
	public  void setOnActionForDrug(SortedSet entries,int rowIndex){
		this.entries = entries;
		this.entriesPopup = new ContextMenu();

		// As an event filter this runs before the field handles the key, so consuming TAB here
		// stops the focus from moving.
		this.addEventFilter(KeyEvent.KEY_PRESSED, e -> {			
			/*AUTO DELETE ROW IF TEXT NULL START*/
			if (this.getText().isEmpty() && e.getText().isEmpty()
					&& (e.getCode() == KeyCode.DELETE || e.getCode() == KeyCode.BACK_SPACE)) {
				try {
					BCPEntryListCtrl bCPEntryListCtrl = new BCPEntryListCtrl();
					System.out.println("DrugSeqno --->" + getId());
					drug_auto.setId(getId());
					drug_auto.setText(getText());

					// Delete or Backspace on an empty field removes the whole grid row; the branch
					// below does the same when the entire text is selected.
					bCPEntryListCtrl.componentRemoving(gridPaneDynamic, rowIndex);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

			else if (!this.getText().isEmpty() && e.getText().isEmpty() && this.getSelectedText().equals(this.getText())
					&& (e.getCode() == KeyCode.DELETE || e.getCode() == KeyCode.BACK_SPACE)) {
				try {
					BCPEntryListCtrl bCPEntryListCtrl = new BCPEntryListCtrl();
					System.out.println("DrugSeqno --->" + getId());

					drug_auto.setId(getId());
					drug_auto.setText(getText());
					bCPEntryListCtrl.componentRemoving(gridPaneDynamic, rowIndex);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
			/*AUTO DELETE ROW IF TEXT NULL END*/
			
			if (e.getCode() == KeyCode.TAB) {

				// TAB passes only if the text maps to a seqno that is not null, not the string
				// "null" and not empty. Otherwise an alert is shown and the focus stays.
				String isDrugExist = drugSeqnoList.get(getText());
				if (getText().isEmpty() || (isDrugExist == null || isDrugExist.equals("null") || isDrugExist.isEmpty())) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, " Invalid Drug ");
					e.consume();
					return;

				}

			}

		});
		
		this.textProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observableValue, String s, String s2) {
				
				if(getText().length()==0) {
					entriesPopup.hide();
				}
				else {
					// A query runs only from three characters on, so one or two characters hide
					// the popup below.
					if (getText().length() >= 3 && isSelected == false) {
						drugs = drugs(getText());
					}
					// Past 30 characters no more queries run; if the text is then not a known
					// drug, the method returns and leaves the popup as it was.
					if (getText().length() > 30) {
						isSelected = true;
						String isDrugExist = drugSeqnoList.get(getText());
						if (isDrugExist == null || isDrugExist.equals("null") || isDrugExist.isEmpty()) {
							return;
						}
					}
					else {
						// At 30 characters or fewer the flag is cleared, so the next edit queries
						// again.
						isSelected = false;
					}
					
					if(getText().length()>=3) {
						if (drugs.size() > 0) {
							populatePopup(drugs, rowIndex);
							if (!entriesPopup.isShowing()) {
								entriesPopup.show(AutoCompleteTextField.this, Side.BOTTOM, 0, 0);
							}
						}
					}
					else {
						entriesPopup.hide();
					}
				}

			}
		});

		this.focusedProperty().addListener(new ChangeListener<Boolean>() {
			public void changed(ObservableValue<? extends Boolean> observableValue, Boolean aBoolean, Boolean aBoolean2) {
				 
					entriesPopup.hide();
			}
		});

	
	}
	/**
	 * Verification counterpart of setOnActionForDrug: it installs no key filter, its length limit
	 * is 18 rather than 30, and an unknown name past that limit raises an alert.
	 */
	public void setOnActionForDrugDefault(SortedSet entries,int rowIndex){

		this.entries = entries;
		this.entriesPopup = new ContextMenu();

		this.textProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observableValue, String s, String s2) {
				
				if(getText().length()==0) {
					entriesPopup.hide();
				}
				else {
					if (getText().length() >= 3 && isSelected == false) {
						drugs = drugs(getText());
					}
					if (getText().length() > 18) {
						isSelected = true;
						String isDrugExist = drugSeqnoList.get(getText());
						if (isDrugExist == null || isDrugExist.equals("null") || isDrugExist.isEmpty()) {
							CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION, " Invalid Drug ");
							return;
						}
					}
					else {
						isSelected = false;
					}
					
					if(getText().length()>=3) {
						if (drugs.size() > 0) {
							populatePopupDefault(drugs, rowIndex);
							if (!entriesPopup.isShowing()) {
								entriesPopup.show(AutoCompleteTextField.this, Side.BOTTOM, 0, 0);
							}
						}
					}
					else {
						entriesPopup.hide();
					}
				}

			}
		});
		

		this.focusedProperty().addListener(new ChangeListener<Boolean>() {
			public void changed(ObservableValue<? extends Boolean> observableValue, Boolean aBoolean, Boolean aBoolean2) {

					entriesPopup.hide();
			}
		});

	}

	/**
	 * The text argument is not read. The prescriber list is queried again on every non-empty edit,
	 * and suggestions go through populatePopup with row 0.
	 */
	public void setOnActionforPrescriber(SortedSet autoEntries,String text){
	      this.entries=autoEntries;
		     this.entriesPopup = new ContextMenu();
			this.textProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observableValue, String s, String s2) {
				
				if(getText().length()==0) {
					entriesPopup.hide();
				}
				else {
					if (getText().length()>= 1) {
						prescriberList = prescriberList(getText());
					}
					if(getText().length()>=1) {
						if (prescriberList.size() > 0) {
							populatePopup(prescriberList, 0);
							if (!entriesPopup.isShowing()) {
								entriesPopup.show(AutoCompleteTextField.this, Side.BOTTOM, 0, 0);
							}
						}
					}
					else {
						entriesPopup.hide();
					}
				}
			}

		});
		
			this.addEventFilter(KeyEvent.KEY_PRESSED, e -> {			
			// A null list means no query has run yet.
			if (e.getCode() == KeyCode.TAB && prescriberList != null) {

				// TAB passes only when the text exactly equals a name from the latest query
				// (nothing typed yet: no check).
				if(prescriberList.size()>0) {
					boolean isPrescriberExist = prescriberList.contains(getText());
					if (getText().isEmpty() || !isPrescriberExist) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
								"Choose Prescriber Name From List");
						e.consume();
						return;
					}
				}
				else if(prescriberList.isEmpty()) {
					CommonUtil.alertBoxInfos(RefCodeConstant.ALERT_TYPE_INFORMATION,
							"Choose Prescriber Name From List");
					e.consume();
					this.setFocused(true);
					return;
				}

			}

				});


this.focusedProperty().addListener(new ChangeListener<Boolean>() {
public void changed(ObservableValue<? extends Boolean> observableValue, Boolean aBoolean, Boolean aBoolean2) {
	
		entriesPopup.hide();
}
});

	}
	/**
	 * Stores the controller and entries in the static fields, so this mode's matching uses
	 * whichever set was stored last across all instances. Matching is by prefix, as in the
	 * set-based constructor.
	 */
	public void setOnAction_mar(SortedSet autoEntries,String text,MedicationChartListCtrl medicationChartListCtrl){
		this.medicationChartListCtrl=medicationChartListCtrl;
		this.mar_entries=autoEntries;
		this.entriesPopup = new ContextMenu();
		this.textProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observableValue, String s, String s2) {
				if(getText().length()==0) {
					entriesPopup.hide();
				}
				else {
				// all entries starting with the typed (upper-cased) prefix
				LinkedList<String> searchResult=new LinkedList<String>();
						searchResult.addAll(
								mar_entries.subSet(getText().toUpperCase(), getText().toUpperCase()+ Character.MAX_VALUE));

				if (mar_entries.size() > 0) {
					populatePopup_mar(searchResult,0);
					if (!entriesPopup.isShowing()) {
						entriesPopup.show(AutoCompleteTextField.this, Side.BOTTOM, 0, 0);
					}
				} else {
					entriesPopup.hide();
				}
			}
			}
		});
		
		this.focusedProperty().addListener(new ChangeListener<Boolean>() {
			public void changed(ObservableValue<? extends Boolean> observableValue, Boolean aBoolean, Boolean aBoolean2) {
				
				entriesPopup.hide();
			}
		});

	}
	/**
	 * Shows up to five items. A click follows the same path as in populatePopup and goes to the
	 * entry controller.
	 */
	private void populatePopup_mar ( List <String> searchResult,int rowIndex){
		List<CustomMenuItem> menuItems = new LinkedList<CustomMenuItem>();
		MedicationChartListCtrl medicationChartListCtrl = this.medicationChartListCtrl ;
		int maxEntries =5;
		String drugName="";
		int count = Math.min(searchResult.size(), maxEntries);
		for (int i = 0; i <  count; i++) {
			
			String result = searchResult.get(i);			
			Label entryLabel = new Label(result);
			drugName=searchResult.get(i);
 			CustomMenuItem item = new CustomMenuItem(entryLabel, true);

			item.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent actionEvent) {

					isSelected = true;
					setText(result);
					setId(drugSeqnoList.get(result));
					entriesPopup.hide();
					try {
						if (drug_auto != null) {
							BCPEntryListCtrl bCPEntryListCtrl = new BCPEntryListCtrl();
							System.out.println("DrugSeqno --->" + getId());
							drug_auto.setId(getId());
							drug_auto.setText(getText());
							bCPEntryListCtrl.onChangeDrug(rowIndex, drug_auto, btn, gridPaneDynamic, components,patient);
						}

					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
            });
			menuItems.add(item);
			
			
		}
		// Unlike populatePopup, this path does not look the id up in the map; it copies this
		// field's current id onto drug_auto unchanged.
		if (count == 1) {
			if (drugSeqnoList.containsKey(drugName)) {
				if (drug_auto != null && drug_auto.getText().toString().equals(drugName)) {
					try {
						if (drug_auto != null) {
							BCPEntryListCtrl bCPEntryListCtrl = new BCPEntryListCtrl();
							System.out.println("DrugSeqno --->" + getId());
							drug_auto.setId(getId());
							drug_auto.setText(getText());
							bCPEntryListCtrl.onChangeDrug(rowIndex, drug_auto, btn, gridPaneDynamic, components,
									patient);
						}

					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
			}
		}

		entriesPopup.getItems().clear();
		entriesPopup.getItems().addAll(menuItems);
		
	}
	/**
	 * Replaces the prescriberList field and returns it; on failure the stack trace is printed and
	 * an empty or partial list comes back.
	 */
	public  LinkedList <String> prescriberList (String Name){
		 ResultSet rs;
		try {
			prescriberList = new LinkedList<String>();
			if (Name.contains(" ")) {
				// After trimming, spaces become '&' (the tsquery AND), so every word has to match
				// and the last word is matched as a prefix. "john  smith" becomes "john&&smith",
				// then "john&smith".
				Name = Name.trim().replace(" ", "&");
				Name = Name.replace("&&", "&");

			}
			String query = " SELECT PRESCRIBER_NAME FROM PH_PRESCRIBERS WHERE active_flag='A' and (ts_rank_cd(to_tsvector(prescriber_name), to_tsquery(" + quoteLiteral(Name + ":*") + ")) > 0)";
			System.out.println(query);
			rs = DbConnection.getResultSet(query);
			while (rs.next()) {
				// Names are trimmed so that the TAB check's contains() can match the text exactly
				// as it was picked.
				this.prescriberList.add(rs.getString("PRESCRIBER_NAME").trim());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return prescriberList;
}

	/**
	 * Wraps the value in a PostgreSQL escape-string literal. Backslashes are doubled first, then
	 * single quotes, so the value stays one literal: O'Neil becomes E'O''Neil'.
	 */
	private static String quoteLiteral(String value) {
		return "E'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}
}
