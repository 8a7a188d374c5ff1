package com.garvevan.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

// The four screens and their buttons, each started as the app starts it
@RunWith(RobolectricTestRunner.class)
public class PantallasTest
{
	private final List<ActivityController<?>> pantallas = new ArrayList<>();

	@Before
	public void musica()
	{
		// The host's part: Robolectric plays only media that it has been told of
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new MediaInfo(60000, 0));
	}

	@After
	public void cerrar()
	{
		for (ActivityController<?> pantalla : pantallas)
		{
			if (!pantalla.get().isDestroyed())
			{
				pantalla.pause().stop().destroy();
			}
		}
	}

	private <T extends Activity> ActivityController<T> abrir(Class<T> clase, Intent intent)
	{
		ActivityController<T> pantalla = Robolectric.buildActivity(clase, intent).setup();
		pantallas.add(pantalla);
		return pantalla;
	}

	private <T extends Activity> ActivityController<T> abrir(Class<T> clase)
	{
		return abrir(clase, new Intent(RuntimeEnvironment.getApplication(), clase));
	}

	private static boolean tieneBanner(Activity activity, int id)
	{
		return ((LinearLayout) activity.findViewById(id)).getChildAt(0) instanceof AdView;
	}

	private static int anuncios(String tag)
	{
		return ShadowLog.getLogsForTag(tag).size();
	}

	private static Intent siguiente(Activity activity)
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	// Waits for real for the screens' own timers, as long as the app would, then collects
	// every screen that was started
	private static List<Intent> esperar(Activity activity, long ms) throws InterruptedException
	{
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
		List<Intent> abiertas = new ArrayList<>();
		for (Intent intent = siguiente(activity); intent != null; intent = siguiente(activity))
		{
			abiertas.add(intent);
		}
		return abiertas;
	}

	// The screen shows its banner and plays its track, which stops where the screen pauses it,
	// goes on from there when it comes back, and is released on destroy
	private <T extends Activity> void bannerYMusica(Class<T> clase, int anuncio, int pista, boolean bucle)
	{
		ActivityController<T> pantalla = abrir(clase);
		assertTrue(tieneBanner(pantalla.get(), anuncio));
		MediaPlayer player = ReflectionHelpers.getField(pantalla.get(), "player");
		ShadowMediaPlayer sombra = Shadow.extract(player);
		assertEquals(pista, sombra.getSourceResId());
		assertTrue(player.isPlaying());
		assertEquals(bucle, player.isLooping());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		pantalla.pause();
		assertFalse(player.isPlaying());
		int posicion = player.getCurrentPosition();
		assertTrue(posicion >= 1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(posicion, player.getCurrentPosition());
		pantalla.resume();
		assertTrue(player.isPlaying());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(posicion, player.getCurrentPosition());

		pantalla.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, sombra.getState());
	}

	// Opening, the launcher, shows the video and the banner, and opens Menu after 64 s;
	// a second Opening closed before then opens nothing
	@Test
	public void openingAbreMenuTrasElVideo() throws Exception
	{
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garvevan.auto");
		assertEquals(Opening.class.getName(), lanzador.getComponent().getClassName());
		Opening opening = abrir(Opening.class, lanzador).get();
		abrir(Opening.class, lanzador).pause().stop().destroy();

		assertTrue(tieneBanner(opening, R.id.anuncio5));
		VideoView video = opening.findViewById(R.id.videoOpening);
		ShadowVideoView sombra = shadowOf(video);
		assertEquals("android.resource://com.garvevan.auto/" + R.raw.opening, sombra.getVideoURIString());
		assertEquals(ShadowVideoView.START, sombra.getCurrentVideoState());
		assertEquals(opening.getResources().getDisplayMetrics().widthPixels, video.getMinimumWidth());

		assertTrue(esperar(opening, 60000).isEmpty());
		List<Intent> abiertas = esperar(opening, 5000);
		assertEquals(1, abiertas.size());
		assertEquals(Menu.class.getName(), abiertas.get(0).getComponent().getClassName());
		assertTrue(opening.isFinishing());
	}

	// Menu shows its banner and plays looping music that pauses at its position, goes on
	// from there, and is released on destroy
	@Test
	public void menuConMusicaEnBucle()
	{
		bannerYMusica(Menu.class, R.id.anuncio2, R.raw.bso_menu, true);
	}

	// The juego button shows the interstitial and opens Carga for "juego"
	@Test
	public void botonJuego()
	{
		Menu menu = abrir(Menu.class).get();
		menu.findViewById(R.id.botonJuego).performClick();
		assertEquals(1, anuncios("InterstitialAd"));
		Intent carga = siguiente(menu);
		assertEquals(Carga.class.getName(), carga.getComponent().getClassName());
		assertEquals("juego", carga.getStringExtra("tipo"));
	}

	// The online button shows an AdBuddiz ad and opens Carga for "online"
	@Test
	public void botonOnline()
	{
		Menu menu = abrir(Menu.class).get();
		menu.findViewById(R.id.botonOnline).performClick();
		assertEquals(1, anuncios("AdBuddiz"));
		assertEquals(0, anuncios("InterstitialAd"));
		Intent carga = siguiente(menu);
		assertEquals(Carga.class.getName(), carga.getComponent().getClassName());
		assertEquals("online", carga.getStringExtra("tipo"));
	}

	// The mensaje button shows an AdBuddiz ad and a dialog that its one button closes
	@Test
	public void botonMensaje()
	{
		Menu menu = abrir(Menu.class).get();
		menu.findViewById(R.id.botonMensaje).performClick();
		assertEquals(1, anuncios("AdBuddiz"));
		assertNull(siguiente(menu));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertEquals(menu.getString(R.string.mensaje_titulo), shadowOf(dialogo).getTitle().toString());
		assertEquals(menu.getString(R.string.mensaje_text), shadowOf(dialogo).getMessage().toString());
		assertEquals(menu.getString(R.string.ok_boton), dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialogo.isShowing());
		assertNull(siguiente(menu));
	}

	// Carga for "juego" shows its banner, fills the bar one step every 1.2 s and then
	// opens Juego and finishes; a second Carga closed before then opens nothing
	@Test
	public void cargaJuegoAbreJuego() throws Exception
	{
		Menu menu = abrir(Menu.class).get();
		menu.findViewById(R.id.botonJuego).performClick();
		Intent intent = siguiente(menu);
		long inicio = System.currentTimeMillis();
		Carga carga = abrir(Carga.class, intent).get();
		abrir(Carga.class, intent).pause().stop().destroy();
		assertTrue(tieneBanner(carga, R.id.anuncio3));
		ProgressBar progreso = carga.findViewById(R.id.progreso2);

		List<Intent> abiertas = esperar(carga, 5000);
		assertTrue(abiertas.isEmpty());
		int pasos = progreso.getProgress();
		assertTrue("" + pasos, pasos >= 2 && pasos <= (System.currentTimeMillis() - inicio) / 1200 + 1);

		abiertas = esperar(carga, 117000);
		assertEquals(100, progreso.getProgress());
		assertEquals(1, abiertas.size());
		assertEquals(Juego.class.getName(), abiertas.get(0).getComponent().getClassName());
		assertTrue(carga.isFinishing());
	}

	// Carga for "online" says so, fills the bar at 2 s a step and opens nothing after
	@Test
	public void cargaOnlineNoAbreNada() throws Exception
	{
		Menu menu = abrir(Menu.class).get();
		menu.findViewById(R.id.botonOnline).performClick();
		long inicio = System.currentTimeMillis();
		Carga carga = abrir(Carga.class, siguiente(menu)).get();
		TextView texto = carga.findViewById(R.id.textViewCarga);
		assertEquals(carga.getString(R.string.cargando_text_online), texto.getText().toString());
		ProgressBar progreso = carga.findViewById(R.id.progreso2);

		esperar(carga, 5000);
		int pasos = progreso.getProgress();
		assertTrue("" + pasos, pasos >= 1 && pasos <= (System.currentTimeMillis() - inicio) / 2000 + 1);

		assertTrue(esperar(carga, 197000).isEmpty());
		assertEquals(100, progreso.getProgress());
		assertFalse(carga.isFinishing());
	}

	// Juego shows its banner and plays its music once, pausing at its position and
	// going on from there, and releases it on destroy
	@Test
	public void juegoConMusica()
	{
		bannerYMusica(Juego.class, R.id.anuncio4, R.raw.bso_juego, false);
	}

	// Presses of ansia are counted: the 5th shows the interstitial, the 15th an AdBuddiz
	// ad, and the count starts again
	@Test
	public void botonAnsia()
	{
		Juego juego = abrir(Juego.class).get();
		StringBuilder vistos = new StringBuilder();
		for (int pulsacion = 1; pulsacion <= 20; pulsacion++)
		{
			juego.findViewById(R.id.botonAnsia).performClick();
			vistos.append(anuncios("InterstitialAd")).append(anuncios("AdBuddiz")).append(' ');
		}
		assertEquals("00 00 00 00 10 10 10 10 10 10 10 10 10 10 11 11 11 11 11 21 ", vistos.toString());
	}
}
