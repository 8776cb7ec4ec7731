/*
 * Shows a picture stretched to the view's size under a full gray layer, and erases that layer
 * wherever a finger touches or drags, so the picture shows through. onSizeChanged builds both
 * bitmaps and the canvas over the gray layer, so it must run before any touch or draw. Touches
 * paint transparent strokes into the gray bitmap and ask for a redraw; onDraw stacks the picture
 * and then the layer. A looping scratch sound starts when a finger goes down and pauses when it
 * lifts. terminarAudio frees the player, and the next touch builds a new one.
 */
package com.calteren.cargames.scratch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.calteren.cargames.R;

/**
 * 
 * Description: Raspadinha. Mostra a imagem do nivel sob uma camada cinza que o dedo apaga.
 * 
 **/
public class Scratch extends View {

	/**
	 * Largura do risco do dedo, em dp.
	 **/
	private static final float FINGER_WIDTH_DP = 40;

	/**
	 * Id do drawable do nivel.
	 **/
	private final int image;

	/**
	 * Imagem do nivel e a camada cinza, no tamanho da view.
	 **/
	private Bitmap picture, cover;

	/**
	 * Canvas que desenha sobre a camada cinza.
	 **/
	private Canvas coverCanvas;

	/**
	 * Pincel que apaga a camada cinza.
	 **/
	private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Ultima posicao do dedo.
	 **/
	private float lastX, lastY;

	/**
	 * Som de raspar.
	 **/
	private MediaPlayer mPlayer;

	public Scratch(Context context, int image) {
		super(context);
		this.image = image;

		// CLEAR sets every pixel the stroke covers to transparent in the gray bitmap, which lets
		// the picture below show in onDraw.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		// Converts dp to pixels: at density 2.0 the stroke is 40 × 2 = 80 px wide. Round caps make
		// a single point a disc.
		eraser.setStrokeWidth(FINGER_WIDTH_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		/** Escalando a imagem do nivel para o tamanho da view. **/
		Bitmap source = BitmapFactory.decodeResource(getResources(), image);
		// Stretches to exactly w×h, ignoring aspect ratio. Every size change runs this again and
		// also builds a new all-gray cover, so earlier scratching is lost.
		picture = Bitmap.createScaledBitmap(source, w, h, true);

		/** Cobrindo tudo de cinza. **/
		cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		coverCanvas = new Canvas(cover);
		coverCanvas.drawColor(Color.GRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// picture stays null until the first onSizeChanged. The cover is drawn second, so it hides
		// the picture except where it was cleared.
		if (picture != null) {
			canvas.drawBitmap(picture, 0, 0, null);
			canvas.drawBitmap(cover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		switch (event.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:
			// coverCanvas exists only after onSizeChanged has run. A round-capped point leaves a
			// disc under the finger.
			coverCanvas.drawPoint(x, y, eraser);
			tocarAudio();
			break;

		case MotionEvent.ACTION_MOVE:
			// Joins the previous position to this one, so a fast drag leaves an unbroken stroke
			// instead of separate dots.
			coverCanvas.drawLine(lastX, lastY, x, y, eraser);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pausarAudio();
			break;
		}

		// Saved after every action, including DOWN, so the first MOVE starts its line at the down
		// point.
		lastX = x;
		lastY = y;
		invalidate();
		// Returning true claims the gesture, so the later MOVE and UP events reach this view.
		return true;
	}

	/**
	 * Toca o som de raspar, criando-o de novo se ja foi terminado.
	 **/
	private void tocarAudio() {
		if (mPlayer == null) {
			mPlayer = MediaPlayer.create(getContext(), R.raw.scratch);
			// The sound loops until pausarAudio or terminarAudio, so a long drag never goes
			// silent.
			mPlayer.setLooping(true);
		}
		mPlayer.start();
	}

	/**
	 * Pausa o som quando o dedo sai da tela.
	 **/
	private void pausarAudio() {
		// pause is skipped when nothing is playing, for example on an UP with no player yet.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	/**
	 * Para e libera o som. Uma segunda chamada nao faz nada.
	 **/
	public void terminarAudio() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
}
