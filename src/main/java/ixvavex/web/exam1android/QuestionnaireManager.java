/*
 * Loads exam questions with jxl from the first sheet of an Excel workbook, keeps those whose level
 * passes a filter in maps keyed by question id, and serves each question's text, four options,
 * correct answer and comment. Checked option states are not read from the sheet; handleNext and
 * handlePrevious pull them from the main activity's answers, keyed by the shared current question
 * id. One instance lives in QuestionnaireManagerHolder, and loadQuestions must run before the
 * getters because the question maps are created only there. It also records drawable resource ids
 * by field name.
 */
package ixvavex.web.exam1android;

import android.util.Log;
import android.util.SparseBooleanArray;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.Cell;
import jxl.CellType;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public class QuestionnaireManager {

    /**
     * Returns the instance held in QuestionnaireManagerHolder, created when that holder class is
     * first used.
     */
    public static QuestionnaireManager getInstance() {
	return QuestionnaireManagerHolder.instance;
    }
    
    /**
     * Ids of the loaded questions in sheet order, only for rows whose level passed the filter.
     */
    public ArrayList questionIds;

    public MainActivity mainActivity;
    /**
     * Row layout by index, each one less than its sheet column: 0 id, 1 text, 2 to 5 options, 6
     * correct answer, 7 level, 10 comment.
     */
    private ArrayList<String> currentRow;
    /**
     * Recreated for every row, so it holds only that row, and questionsByLevel maps each level to
     * a list holding the last row loaded for it.
     */
    private ArrayList levelQuestions;
    private HashMap questionsById;
    private HashMap questionsByLevel;

    private boolean checkedOption1 = false;
    private boolean checkedOption2 = false;
    private boolean checkedOption3 = false;
    private boolean checkedOption4 = false;
    
    /**
     * Maps question id to a SparseBooleanArray of option number 1 to 4 to checked, and is replaced
     * whole on each refresh.
     */
    private static HashMap checkedStatusById;

    private HashMap resourceIds;

    static {
	checkedStatusById = new HashMap();
    }

    QuestionnaireManager() {
	this.mainActivity = MainActivity.getInstance();
    }
    
    /**
     * Replaces the map with the activity's answers and copies the current question's four flags
     * into the fields; the current id must have an entry, or checkedStatus is null.
     */
    private void refreshCheckedStatus() {
		Log.i("##QUESTIONNAIRE RETRIEVE", "currentMain.currentQuestionId:"+MainActivity.currentQuestionId);
		checkedStatusById = mainActivity.getAnswers();
		SparseBooleanArray checkedStatus = (SparseBooleanArray) checkedStatusById.get(MainActivity.currentQuestionId);
		checkedOption1 = checkedStatus.get(1);
		checkedOption2 = checkedStatus.get(2);
		checkedOption3 = checkedStatus.get(3);
		checkedOption4 = checkedStatus.get(4);
     }
    
    /**
     * Like every getter below, it looks the id up in questionsById and returns a fixed fallback
     * for ids that were never loaded.
     */
    public String getQuestionText(String id) {
        String questionText;
    	if (questionsById.containsKey(id)) {
            questionText = (String) ((ArrayList) questionsById.get(id))
            		.get(1);
        } else {
            questionText = "undefined";
        }
    	return questionText;
    }

    public void loadQuestions(InputStream questionnaire, ArrayList levels) {
        // An empty level list gets the single level "99" added, which changes the caller's list.
        if (levels.isEmpty() || levels.equals(null)) {levels.add("99");}
        try {
            WorkbookSettings wbSettings = new WorkbookSettings();
            wbSettings.setEncoding("Cp1252");

            // Create workbook
            Workbook workbook = Workbook.getWorkbook(questionnaire, wbSettings);

            // Get questionsheet
            Sheet sheet = workbook.getSheet(0);

            // Create hashmap of all questions
            questionsById = new HashMap();
            questionsByLevel = new HashMap();
            this.resourceIds = new HashMap();

            // Load questions
            int currentRowIndex = 1;

            this.questionIds = new ArrayList();

            /**
             * Carefull! Adding the questions to the data structures is a 2 step
             * process: 1. We add the list of row-questions to all the questions
             * 2. We store the question-content in an ArrayList
             *
             */
            while (currentRowIndex < sheet.getRows()) {
                Cell currentCell = sheet.getCell(0, currentRowIndex);

                // Only process rows with content
                if (currentCell.getType() == CellType.NUMBER) {
                    NumberCell numberCell = (NumberCell) currentCell;

                    // row new question content
                    this.currentRow = new ArrayList();

                    // store question by level
                    levelQuestions = new ArrayList();

                    // FIRST! -> Cross-Check if we have the correct question : if ok:
                    // we do know the numbers starts from 1.0
                    if (numberCell.getValue() == 1.0) {
                        
                        // Number cells become Double strings such as "12.0", so a numeric id is
                        // stored as "12.0"; blank and other cells become "".
                        for (int j = 1; j < 13; j++) {
                        	Cell content = sheet.getCell(j, currentRowIndex);
                            String value;
                            if (content.getType() == CellType.LABEL) {
                                LabelCell labelCell = (LabelCell) content;
                                value = labelCell.getString();
                            } else if (content.getType() == CellType.NUMBER) {
                            	NumberCell newNumbCell = (NumberCell) content;
                            	value = newNumbCell.getValue()+"";
                            } else {
                                value = "";
                            }

                            // and store it in the current question
                            currentRow.add(value);
                        }

                        // A level cell "2.0" splits on ".0" to "2" before the filter check, but
                        // questionsByLevel is keyed by the unsplit "2.0".
                        if (levels.contains(currentRow.get(7).split("\\.0")[0])) { //get the level
                        	Log.i("####filtrage ", "question level X");
                        		// Add question id to the questions db
                        	questionIds.add(currentRow.get(0));
                        	questionsById.put(currentRow.get(0),
                                currentRow);
                        	levelQuestions.add(currentRow);
                        	questionsByLevel.put(currentRow.get(7), levelQuestions);

                        }

                        currentRowIndex = currentRowIndex + 1;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            workbook.close();
        } catch (BiffException e) {
        	Log.i("####Biff exception", "biff exception");
            e.printStackTrace();
        } catch (IOException e) {
        	Log.i("####Error IO exception", "IO exception");
            e.printStackTrace();
        }
        
        // Maps each public field name of DrawableResources to its int value; getInt(null) reads
        // static fields, and any field that fails is printed and skipped.
        Field[] drawables = DrawableResources.class.getFields();
        for (Field f : drawables) {
            try {
                resourceIds.put(f.getName(), f.getInt(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false unless the current question id is non-empty and id has an entry in the map
     * last refreshed by handleNext or handlePrevious; options never set read as false.
     */
    public boolean isChecked(String id, Integer optionId) {
    	boolean result = false;

    	if (!MainActivity.currentQuestionId.equalsIgnoreCase("") && checkedStatusById.containsKey(id)) {
        	SparseBooleanArray getCheckedBoxStatusFromId = (SparseBooleanArray) checkedStatusById.get(id);
        	Log.i("##QUESTION getCheckedBoxStatusFromId.get(id)", getCheckedBoxStatusFromId.get(optionId)+"");
        	result = getCheckedBoxStatusFromId.get(optionId);
        }

    	return result;
    }
    public String getOption1(String id) {
        if (questionsById.containsKey(id)) {
            // Return answer
            return (String) ((ArrayList) questionsById.get(id)).get(2);
        } else {
            return "undefined";
        }

    }

    public ArrayList getQuestionIds() {
        return this.questionIds;
    }

    public String getOption2(String id) {
        if (questionsById.containsKey(id)) {
            // Return answer
            return (String) ((ArrayList) questionsById.get(id)).get(3);
        } else {
            return "undefined";
        }

    }

    public HashMap getResourceIds() {
        return this.resourceIds;
    }

    public String getOption3(String id) {
        if (questionsById.containsKey(id)) {
            // Return answer
            return (String) ((ArrayList) questionsById.get(id)).get(4);
        } else {
            return "undefined";
        }

    }

    public void handleNext() {
        Log.i("##QUESTIONNAIRE","handling NEXT!");
        refreshCheckedStatus();
    }

    public String getOption4(String id) {
        if (questionsById.containsKey(id)) {
            // Return answer
            return (String) ((ArrayList) questionsById.get(id)).get(5);
        } else {
            return "undefined";
        }

    }
    
    public void handlePrevious() {
        Log.i("##QUESTIONNAIRE","handling PREVIOUS!");
        refreshCheckedStatus();
    }

    /**
     * Unknown ids give "0", which contains none of the digits 1 to 4, so no option gets
     * highlighted.
     */
    public String getCorrectAnswer(String id) {
        if (questionsById.containsKey(id)) {
            // Return answer
            return (String) ((ArrayList) questionsById.get(id)).get(6);
        } else {
            return "0";
        }
    }
    
    /**
     * Unknown ids give "Undefined", which is non-empty, so the caller does not treat it as a
     * missing comment.
     */
    public String getComment(String id) {
        if (questionsById.containsKey(id)) {
            // Return comment
            return (String) ((ArrayList) questionsById.get(id)).get(10);
        } else {
            return "Undefined";
        }
    }

}
