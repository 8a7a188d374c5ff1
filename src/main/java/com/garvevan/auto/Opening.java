package com.garvevan.auto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

// Clase que gestiona la entrada a primera pantalla de la aplicación, donde se
// muestra un video al arrancar
public class Opening extends Activity
{
	private AdView adView; // Anuncio en la parte inferior de la pantalla
	private Intent ventana; // Objeto para cargar la pantalla que sigue
	private volatile Boolean control; // Controla cuando se debe cambiar de ventana
	private Thread thread; // Hilo que espera para pasar a la siguiente ventana

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Quita la barra de título de toda la aplicación
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hace que se vea la aplicación a pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Se utiliza la superclase del padre (Activity)
		super.onCreate(savedInstanceState);
		
		// Se asocia con la interfaz de usuario (.xml)
		setContentView(R.layout.opening);
		
		// Se crea un anuncio y se inicializa, asignándolo tamaño
		// y vinculándolo con su contenedor en el XML
		this.adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = findViewById(R.id.anuncio5);
		layout.addView(adView);
		
		// Se crea el objeto para realizar peticiones de anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		// Se arranca el anuncio
		adView.loadAd(adRequest);
		
		// Se localiza el video en el XML
		VideoView videoOpening = findViewById(R.id.videoOpening);
		
		this.ventana = new Intent(this, Menu.class);
		this.control = true;
		
		// Se busca el tamaño de la pantalla del dispositivo
		DisplayMetrics dimensiones = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dimensiones);
		int alto = dimensiones.heightPixels; 
		int ancho = dimensiones.widthPixels;
		// Se establece como tamaño mínimo del video el de la pantalla
		videoOpening.setMinimumWidth(ancho);
		// These are the screen's pixel sizes in the current orientation, used as the video's
		// minimum size.
		videoOpening.setMinimumHeight(alto);
		
		// Se localiza el video
		String path = "android.resource://" + getPackageName() + "/" + R.raw.opening;
		// Se carga y se ejecuta el video
		videoOpening.setVideoURI(Uri.parse(path));
		videoOpening.start();
		
		// Asignación e inicialización de un hilo para que se retrase
		// 64 segundos pasar a la siguiente ventana
		this.thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Se duerme el hilo un tiempo establecido
					Thread.sleep(64000);
				}
				catch (InterruptedException e)
				{
					// onDestroy interrupts the wait after clearing control, so nothing follows.
					e.printStackTrace();
				}
				// Carga la siguiente pantalla
				if (control)
				{
					// This runs only while control is still true. onDestroy sets it to false, so
					// closing the screen before 64 s does not open Menu. finish() keeps Back from
					// returning to the video.
					startActivity(ventana);
					finish();
				}
			}
		});
		thread.start();
	}
	
	@Override
	public void onDestroy()
	{
		// The flag keeps the waiting thread from launching Menu, and the interrupt ends its wait.
		this.control = false;
		this.thread.interrupt();
		// Se destruye el anuncio
		adView.destroy();
		
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		// Se pausa el anuncio
		adView.pause();
        super.onPause();
    }
	
	@Override
    public void onResume()
	{
		super.onResume();
		// Se reanuda el anuncio
		adView.resume();
    }
}
