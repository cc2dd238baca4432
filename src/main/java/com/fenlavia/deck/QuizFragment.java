package com.fenlavia.deck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class QuizFragment extends Fragment {
    private static final String TAG = "Cards Program";

    private List<String> filePathList; // asset paths of all card images
    private List<String> quizList; // file names for items in quiz
    private Set<String> categoriesSet; // suits selected
    private String pathOfCorrectAnswer; // asset path of the correct card
    private int nQuestions = 10;
    private int delayTime = 2200;
    private int nCorrectGuesses; // number of correct guesses
    private int correctFirst; // number of correct answers on first try
    private Random random; // used to randomize the quiz
    private boolean fAnimation = false;
    private int displayHeight = 0;

    private Handler handler; // used to delay loading next card
    private Animation shakeAnimation;

    private TextView questionNumberTextView; // shows .Q. of .N.
    private LinearLayout[] guessLayout; // rows of answer Buttons
    private TextView answerTextView; // displays whether the guess was correct

    private boolean fPutFirstTokenLast = true;
    private boolean fDotAfterInitials = true;
    private final int MAXROWS = 3;
    private final int MAXCOLS = 3;
    private int guessRows = MAXROWS - 1;
    private int guessCols = MAXCOLS - 1;
    private boolean fNavigate = false;
    private TextView tvCommentary = null;
    private boolean fCommentary = true;
    private CardView cardView = null;

    private int clicks; // clicks for given question

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // set the DisplayHeight
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displayHeight = display.getHeight();

        int id = R.layout.fragment_quiz;
        // Displays under 1000 pixels high get the small layout. The same threshold elsewhere hides
        // text views and switches feedback to toasts.
        if (displayHeight < 1000) {
            id = R.layout.fragment_quiz_small;
        }
        View view = inflater.inflate(id, container, false);

        filePathList = new ArrayList<String>();
        quizList = new ArrayList<String>();
        random = new Random();
        handler = new Handler();
        categoriesSet = new TreeSet<String>();

        shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.incorrect_shake);
        // A repeat count of 3 plays the shake four times in all.
        shakeAnimation.setRepeatCount(3);// how often is card shaken/rung

        // get/set/modify widgets
        questionNumberTextView = (TextView) view
                .findViewById(R.id.questionNumberTextView);
        guessLayout = new LinearLayout[MAXROWS];
        guessLayout[0] = (LinearLayout) view.findViewById(R.id.row1Layout);
        guessLayout[1] = (LinearLayout) view.findViewById(R.id.row2Layout);
        guessLayout[2] = (LinearLayout) view.findViewById(R.id.row3Layout);
        answerTextView = (TextView) view.findViewById(R.id.answerTextView);

        // configure listeners of guessButton for answer selection
        for (LinearLayout row : guessLayout) {
            // Listeners go on every child of all three rows, hidden ones included, so changing the
            // grid later needs no new listeners.
            for (int column = 0; column < row.getChildCount(); ++column) {
                Button btn = (Button) row.getChildAt(column);
                btn.setOnClickListener(guessButtonListener);
            }
        }

        // set questionNumber text; e.g. "Question 1 of 10"
        questionNumberTextView.setText(getResources().getString(
                R.string.question, 1, nQuestions));

        // White background
        view.setBackgroundColor(Color.WHITE);
        getActivity().getWindow().getDecorView()
                .setBackgroundColor(Color.WHITE);

        String maker = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = maker + " " + model;
        TextView tvDevice = (TextView) view.findViewById(R.id.tvDevice);
        tvDevice.setVisibility(View.GONE);

        tvCommentary = (TextView) view.findViewById(R.id.tvCommentary);

        if (fNavigate) {
            LinearLayout layout = (LinearLayout) view
                    .findViewById(R.id.navigationLayout);
            layout.setVisibility(View.VISIBLE);
            Button btnPrevious = (Button) view.findViewById(R.id.btnPrevious);
            btnPrevious.setVisibility(View.VISIBLE);
            btnPrevious.setEnabled(true);
            Button btnNext = (Button) view.findViewById(R.id.btnNext);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setEnabled(true);
        } else {
            LinearLayout layout = (LinearLayout) view
                    .findViewById(R.id.navigationLayout);
            layout.setVisibility(View.GONE);
        }

        cardView = (CardView) view.findViewById(R.id.cardView);

        // small phones have small screens
        if (displayHeight < 1000) {
            TextView tvNameKiller = (TextView) view
                    .findViewById(R.id.nameKillerTextView);
            tvNameKiller.setVisibility(View.GONE);
            this.answerTextView.setVisibility(View.GONE);
        }

        return view; // return fragment's view for display
    }

    @Override
    public void onStart() {
        super.onStart();
        TextView tvNameKiller = (TextView) getView().findViewById(
                R.id.nameKillerTextView);

        // get the size of the device's display
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h = dm.heightPixels;

        // where the TextView has ended up after it was laid out
        int top = tvNameKiller.getTop();

        // The shift is only logged and does not move anything.
        int shift = h / 2 - top;
        Log.d("MJS", "h, top, shift:" + h + " " + top + " " + shift);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    // update guessRows based on the number of choices
    public void updateGuessRows(String choices) {
        int num = Integer.parseInt(choices);
        // The mapping is 2 to 1x2, 3 to 1x3, 4 to 2x2, 6 to 2x3 and 9 to 3x3. Any other number
        // keeps the previous grid. A non-numeric value makes parseInt throw NumberFormatException.
        switch (num) {
        case 2:
            guessRows = 1;
            guessCols = 2;
            break;
        case 3:
            guessCols = MAXCOLS;
            guessRows = num / guessCols;
            break;
        case 4:
            guessRows = 2;
            guessCols = 2;
            break;
        case 6:
            guessCols = MAXCOLS;
            guessRows = num / guessCols;
            break;
        case 9:
            guessCols = MAXCOLS;// 3
            guessRows = num / guessCols;
            break;
        }

        // Show the rows in use, hide the rest
        for (int row = 0; row < MAXROWS; ++row) {
            if (row < guessRows)
                guessLayout[row].setVisibility(View.VISIBLE);
            else
                guessLayout[row].setVisibility(View.INVISIBLE);
        }

        // Show only the buttons inside the used rows and columns
        for (int row = 0; row < MAXROWS; ++row) {
            for (int col = 0; col < MAXCOLS; ++col) {
                Button btn = (Button) guessLayout[row].getChildAt(col);
                if ((col < guessCols) && (row < guessRows)) {
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The number of button-rows is based on the number of click-boxes
        for (int row = 0; row < MAXROWS; ++row) {
            LinearLayout layout = guessLayout[row];
            ViewGroup.LayoutParams param = layout.getLayoutParams();
            if (row < guessRows)
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                param.height = 0;
            layout.setLayoutParams(param);
        }

        // In the rows in use, the buttons beyond guessCols get weight 0 and size 0, so the used
        // buttons share the row width equally.
        for (int row = 0; row < guessRows; ++row) {
            for (int col = 0; col < MAXCOLS; ++col) {
                Button button = (Button) guessLayout[row].getChildAt(col);
                LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) button.getLayoutParams();
                if (col < guessCols) {
                    llparams.weight = 1;
                    button.setWidth(1);
                    button.setHeight(1);
                } else {
                    llparams.weight = 0;
                    button.setWidth(0);
                    button.setHeight(0);
                }
                button.setLayoutParams(llparams);
            }
        }
    }

    public void updateDiamondsSetting(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString(
                MainActivity.DIAMONDS, null);
        // A missing preference (null) leaves the set unchanged. Any stored value other than
        // "include" removes the suit.
        if (null != string)
            if (string.equals("include"))
                categoriesSet.add("Diamonds");
            else
                categoriesSet.remove("Diamonds");
    }

    public void updateHeartsSetting(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString(
                MainActivity.HEARTS, null);
        if (null != string)
            if (string.equals("include"))
                categoriesSet.add("Hearts");
            else
                categoriesSet.remove("Hearts");
    }

    public void updateClubsSetting(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString(
                MainActivity.CLUBS, null);
        if (null != string)
            if (string.equals("include"))
                categoriesSet.add("Clubs");
            else
                categoriesSet.remove("Clubs");
    }

    public void updateSpadesSetting(SharedPreferences sharedPreferences) {
        String string = sharedPreferences.getString(
                MainActivity.SPADES, null);
        if (null != string)
            if (string.equals("include"))
                categoriesSet.add("Spades");
            else
                categoriesSet.remove("Spades");
    }

    public void newQuiz() {
        AssetManager manager = getActivity().getAssets();
        filePathList.clear();// Empty out old picture filenames

        // the quiz won't fail if you clear out all the checkboxes in preferences.
        if (0 == categoriesSet.size()) {
            Toast.makeText(getActivity(), "All suits have been turned off, using default.", Toast.LENGTH_LONG).show();
            categoriesSet.add("Spades");
        }

        // Get all image file paths for all of the selected suits.
        try {
            for (String suit : categoriesSet) {
                // Images are expected under "<Suit>/img/". getCategory later recovers the suit as
                // the text before the first '/'.
                suit = suit + "/img";
                String[] paths = manager.list(suit);
                for (String path : paths) {
                    Log.d("MJS", "region/path: " + suit + "/" + path);
                    filePathList.add(suit + "/" + path);// include suit
                }
            }
        } catch (IOException exception) {
            Log.e(TAG, "Error loading image file names", exception);
        }

        nCorrectGuesses = 0; // reset number of correct guesses made
        correctFirst = 0; // reset number correct on first guess
        quizList.clear(); // clear prior list of quiz items

        int nImages = filePathList.size();

        if (nImages > 0) {

            if (nImages < 9) {
                Log.d("MJS",
                        "Too few items for number of buttons this program could have.");
            }

            // The quiz always covers every image found, so the starting value of 10 only shows in
            // the header set up before the first quiz.
            nQuestions = nImages;

            // nQuestions equals nImages here, so this loop keeps drawing until every path has been
            // taken once, which puts all cards of the selected suits in random order. The counter
            // advances only on an unseen path. With 13 images this takes about 41 draws on
            // average.
            for (int iImage = 1; iImage <= nQuestions;) {
                // pick a random image path
                int randomIndex = random.nextInt(nImages);
                String path = filePathList.get(randomIndex); // get choice

                // if it has not been chosen previously...
                if (!quizList.contains(path)) {
                    Log.d("MJS", "Adding to 'country' list: " + path);
                    quizList.add(path); // add image to the quiz
                    iImage++;
                }
            } // end for

            loadNextImage();
        } else
            Log.d("MJS",
                    "Too few items for number of buttons this program could have.");
    } // end method newQuiz

    private void loadNextImage() {
        // Each call consumes the head of quizList, so it must be non-empty. The final correct
        // guess shows the results dialog instead of calling this again, so the list drains exactly
        // once per question.
        pathOfCorrectAnswer = quizList.remove(0);
        answerTextView.setText(""); // clear answerTextView

        if (filePathList.size() == 0) {
            Log.e("App:", "Cannot load image; file list is empty.");
            return;
        } else {
            Log.d("App:", pathOfCorrectAnswer + ":" + filePathList.get(0));
        }

        // display current question number
        String question = getResources().getString(R.string.question,
                (nCorrectGuesses + 1), nQuestions);
        questionNumberTextView.setText(question);

        // get Card's images and pips from assets
        AssetManager am = getActivity().getAssets();

        // extract the card from the current file path and set the CardView to
        // display it
        try {
            Log.d("App:", "assets.open(" + pathOfCorrectAnswer + ")");
            InputStream stream = am.open(pathOfCorrectAnswer);
            Drawable image = Drawable.createFromStream(stream,
                    pathOfCorrectAnswer);

            cardView.setImage(image);
        } catch (IOException exception) {
            Log.e(TAG, "Error loading " + pathOfCorrectAnswer, exception);
        }

        // randomize filePathList
        Collections.shuffle(filePathList);

        // put correct answer at end of filePathList
        int correct = filePathList.indexOf(pathOfCorrectAnswer);
        filePathList.add(filePathList.remove(correct));

        // enough images to fill every visible button
        if (filePathList.size() >= guessCols * guessRows) {

            // label the guess Buttons in use
            for (int row = 0; row < guessRows; row++) {
                for (int col = 0; col < guessCols; col++) {
                    // get reference to Button to configure
                    Button newGuessButton = (Button) guessLayout[row]
                            .getChildAt(col);
                    newGuessButton.setEnabled(true);

                    // get card name and set it as newGuessButton's text
                    String filename = filePathList.get(row * guessCols + col);
                    newGuessButton.setText(parseBasename(getBasename(filename)));
                }
            }

            // place correct answer at random Button in the guessRows
            int row = random.nextInt(guessRows); // pick random row
            int col = random.nextInt(guessCols); // pick random Button
            LinearLayout randomRow = guessLayout[row]; // get row

            // reference to answer Button
            String correctGuess = parseBasename(getBasename(pathOfCorrectAnswer));
            ((Button) randomRow.getChildAt(col)).setText(correctGuess);

            // Determine Commentary html text file path
            if (fCommentary) {
                tvCommentary.setVisibility(View.VISIBLE);
                Log.d("MJS", "path of correct answer is: "
                        + pathOfCorrectAnswer);
                String category = getCategory(pathOfCorrectAnswer);
                String basename = getBasename(pathOfCorrectAnswer);
                // getPrefix gives "Empty!" when the basename has no '-', and that value is passed
                // to setFace.
                String face = getPrefix(basename);
                // Commentary lives beside the images as "<Suit>/html/<basename>.htm".
                String path = category + "/html/" + basename + ".htm";
                Log.d("MJS", "path of html file: " + path);

                String commentary = readHtmlFile(path);
                Spanned styledText = Html.fromHtml(commentary);
                tvCommentary.setText(styledText);

                cardView.setFace(face);
                cardView.setSuit(getActivity(), category);
                cardView.removeAllViews();
                cardView.addViews();

                if (displayHeight < 1000) {
                    questionNumberTextView.setVisibility(View.GONE);
                }
            } // end if

            // The click count is reset per card, so correctFirst in the listener counts only
            // guesses right on the first click.
            clicks = 0;

            Log.d("App:",
                    "QuizFragment: Commentary Text View top = "
                            + getView().findViewById(R.id.tvCommentary).getTop());
        } else {
            Log.d("MJS",
                    "There are too few pictures for the number of buttons we have.");
        }
    } // end method loadNextImage

    private String removeExtension(String filename) {
        // Only the text after the last dot is dropped, so "a.b.png" becomes "a.b".
        int dotElement = filename.lastIndexOf(".");
        if (-1 != dotElement)
            filename = filename.substring(0, dotElement);
        return filename;
    }

    private String getBasename(String filename) {
        filename = removeExtension(filename);
        String basename = filename.substring(filename.lastIndexOf('/') + 1);
        return basename;
    }

    private String getFolders(String filename) {
        return filename.substring(0, filename.lastIndexOf('/'));
    }

    // Assume that all graphics are stored under a suit directory, so go up only
    // one level
    private String getCategory(String filename) {
        // The path must contain a '/', otherwise substring(0, -1) throws. Paths built in newQuiz
        // always have one.
        return filename.substring(0, filename.indexOf('/'));
    }

    private String getPrefix(String filename) {
        return (filename.indexOf('-') == -1 ? "Empty!" : filename.substring(0,
                filename.indexOf('-')));
    }

    // Turn a basename into a display name: drop the face prefix, upper case
    // each word, move the first word last and add dots after initials.
    private String parseBasename(String name) {
        // With no '-', indexOf gives -1 and the whole name is kept. The text after the prefix must
        // be non-empty, because chars[0] is read next. For example, "q-red_queen" becomes
        // "Red_Queen", then "Red Queen", then "Queen Red", then "Queen Red " with a trailing space
        // from putDotAfterInitials. On small screens it then becomes "Q. Red ".
        name = name.substring(name.indexOf('-') + 1); // drop face prefix
        char[] chars = name.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        for (int i = 0; i < chars.length - 1; i++)
        {
            char c = chars[i];
            // The letter after an apostrophe is upper cased before the apostrophe is removed, so
            // "o'neil" ends up as "ONeil".
            if (('_' == c) || ('\'' == c)) {
                chars[i + 1] = Character.toUpperCase(chars[i + 1]);
            }
        }
        name = new String(chars);

        // remove apostrophes
        name = name.replaceAll("'", "");

        // replace _ with spaces
        name = name.replace('_', ' ');

        if (name.contains(" ")) {
            if (fPutFirstTokenLast)
                name = putFirstTokenLast(name, " ");
            if (fDotAfterInitials)
                name = putDotAfterInitials(name);
            if (displayHeight < 1000)
                name = name.replaceFirst("[a-z]{1,30}", "."); // shorten first lower case run to a "."
        }

        return name;
    }

    private String putFirstTokenLast(String in, String sep) {
        String[] tokens = in.split(sep);
        String firstToken = tokens[0];
        String name;
        String out = "";
        for (int i = 1; i < tokens.length; i++) {
            name = tokens[i];
            out += name + " ";
        }
        out += firstToken;
        return out;
    }

    // append a period after every single-letter token
    private String putDotAfterInitials(String in) {
        String[] tokens = in.split(" ");
        String token;
        String out = "";
        for (int i = 0; i < tokens.length; i++) {
            token = tokens[i];
            String buf = out + token;
            if (1 == token.length()) {
                buf += ". ";
            } else {
                buf += " ";
            }
            out = buf;
        }
        return out;
    }

    /**
     * All children of the rows in use are disabled. loadNextImage re-enables only those inside
     * guessCols.
     */
    private void disableButtons() {
        for (int row = 0; row < guessRows; row++) {
            LinearLayout guessRow = guessLayout[row];
            for (int column = 0; column < guessRow.getChildCount(); column++) {
                guessRow.getChildAt(column).setEnabled(false);
            }
        }
    }

    // Called after the user makes a guess
    private View.OnClickListener guessButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button guessButton = ((Button) v);
            String guess = guessButton.getText().toString();
            // The answer goes through the same parseBasename transform as the button labels, so
            // text equality decides correctness. Both depend on displayHeight, and any two cards
            // with the same display name both count as correct.
            String answer = parseBasename(getBasename(pathOfCorrectAnswer));
            ++clicks;

            if (guess.equals(answer)) // if the guess is correct
            {
                ++nCorrectGuesses; // increment the number of correct answers

                // Track only correct first tries
                if (1 == clicks)
                    ++correctFirst;

                if (displayHeight < 1000) {
                    Toast.makeText(getActivity(), answer + " is correct",
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // display correct answer in green text
                    answerTextView.setText(answer + " is correct");
                    answerTextView.setTextColor(getResources().getColor(
                            R.color.correct_answer));
                }

                // disable incorrect answers
                disableButtons();

                // if the user has correctly identified all cards
                if (nCorrectGuesses == nQuestions) {
                    // DialogFragment to display quiz stats and start new quiz
                    Bundle results = new Bundle();
                    // This is the percentage right on the first try. For example, 10 of 13 gives
                    // about 76.9.
                    results.putFloat("percentCorrect", (float) (correctFirst * 100) / nQuestions);
                    quizResults.setArguments(results);
                    quizResults.show(getFragmentManager(), "quiz results");
                } else // answer is correct but quiz is not over
                {
                    // load the next card after a delay
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNextImage();
                        }
                    }, delayTime);
                }
            } else // answer was incorrect
            {
                // Animate the card
                if (fAnimation) {
                    ImageView iv = cardView.getImage();
                    iv.startAnimation(shakeAnimation); // play shake
                }

                if (displayHeight < 1000) {// small phones have small screens
                    Toast.makeText(getActivity(), "Not " + guess,
                            Toast.LENGTH_SHORT).show();
                } else// Use displayed text
                {
                    // display "Incorrect!" in red
                    answerTextView.setText(R.string.incorrect_answer);
                    answerTextView.setTextColor(getResources().getColor(
                            R.color.incorrect_answer));
                }
                guessButton.setEnabled(false); // disable this incorrect choice
            }
        } // end method onClick
    }; // end guessButtonListener

    DialogFragment quizResults = new QuizResults();

    // public and static, so that the fragment manager can recreate it
    public static class QuizResults extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle bundle) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // With the dialog not cancelable, only the new-quiz button dismisses it.
            builder.setCancelable(false);

            float percentCorrect = getArguments().getFloat("percentCorrect");
            String results = getResources().getString(R.string.results,
                    percentCorrect);
            // The button listener comes from the quiz fragment found by id, so that fragment must
            // be attached under R.id.quizFragment.
            QuizFragment quiz = (QuizFragment) getFragmentManager().findFragmentById(R.id.quizFragment);
            builder.setPositiveButton(R.string.new_quiz, quiz.positiveButtonListener);

            TextView tv = new TextView(getActivity());
            // Print a message on the Display
            tv.setText(results);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setPadding(0, 20, 0, 0);
            tv.setTextSize(18.0f);

            tv.setTextColor(Color.GREEN);
            builder.setView(tv);

            return builder.create(); // return the AlertDialog
        }
    }

    DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int button) {
            newQuiz();
        }
    }; // end positiveButtonListener

    private String readHtmlFile(String path) {
        String html = null;
        // the html file is read 1200 bytes at a time
        byte[] buf = new byte[1200];
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        AssetManager manager = getActivity().getAssets();
        try {
            InputStream is = manager.open(path);
            int n;
            while ((n = is.read(buf, 0, buf.length)) != -1) {
                content.write(buf, 0, n);
            }
            is.close();
        } catch (IOException err) {
            // On a read error the commentary shows this markup instead of the file contents.
            html = "<b>Error:</b> problem reading html file.";
        }

        if (html == null)
        {
            html = content.toString();
        }

        return html;
    } // end readHtmlFile

} // end class QuizFragment
